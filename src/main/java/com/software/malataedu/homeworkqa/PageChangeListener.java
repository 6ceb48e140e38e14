package com.software.malataedu.homeworkqa;

import android.support.v4.view.ViewPager;

/**
 * Checks the title of the page the pager turned to.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	/** The titles in page order: summary, answer, similar. */
	static final int[] TAB_IDS = { R.id.radiobtn_summarize_id, R.id.radiobtn_answer_id, R.id.radiobtn_similar_id };

	final IntelligentSearchQuestionActivity activity;

	PageChangeListener(IntelligentSearchQuestionActivity host) {
		activity = host;
	}

	@Override
	public final void onPageSelected(int position) {
		// position must be 0, 1 or 2. A fourth page would throw ArrayIndexOutOfBoundsException.
		activity.tabGroup.check(TAB_IDS[position]);
	}
}
