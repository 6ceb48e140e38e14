/*
 * Copies a checkbox's state into the filter dialog's rewarded flag, which the confirm button later
 * passes on.
 */
package com.software.malataedu.homeworkqa.dialog;

import android.widget.CompoundButton;

final class RewardCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FilterDialog dialog;

	RewardCheckListener(final FilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		this.dialog.rewarded = isChecked;
	}

}
