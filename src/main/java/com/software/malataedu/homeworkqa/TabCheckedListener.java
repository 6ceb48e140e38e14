package com.software.malataedu.homeworkqa;

import android.widget.RadioGroup;

/**
 * Turns the pager to the page of the checked title: summary (0), answer (1), similar (2).
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final IntelligentSearchQuestionActivity activity;

	TabCheckedListener(IntelligentSearchQuestionActivity host) {
		activity = host;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id not in TAB_IDS, such as -1 when the group is cleared, changes nothing.
		for (int i = 0; i < PageChangeListener.TAB_IDS.length; i++) {
			if (PageChangeListener.TAB_IDS[i] == checkedId) {
				activity.lineIndicator.a(i);
			}
		}
	}
}
