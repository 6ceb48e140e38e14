/*
 * Marks the tapped subject button as selected, its Integer tag being its index in subjectButtons,
 * and restyles the previous choice as normal.
 */
package com.software.malataedu.homeworkqa.dialog;

import android.view.View;

final class SubjectItemClickListener implements View.OnClickListener {

	final FilterDialog dialog;

	SubjectItemClickListener(final FilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// -1 means no subject chosen yet, so there is no old button to restyle; re-tapping the
		// chosen one just styles it selected again.
		if (this.dialog.selectedSubject != -1) {
			this.dialog.subjectButtons[this.dialog.selectedSubject]
					.setBackgroundDrawable(this.dialog.normalDrawable);
			this.dialog.subjectButtons[this.dialog.selectedSubject]
					.setTextColor(this.dialog.textColorNormal);
		}
		this.dialog.selectedSubject = ((Integer) v.getTag()).intValue();
		this.dialog.subjectButtons[this.dialog.selectedSubject]
				.setBackgroundDrawable(this.dialog.selectedDrawable);
		this.dialog.subjectButtons[this.dialog.selectedSubject]
				.setTextColor(this.dialog.textColorSelected);
	}

}
