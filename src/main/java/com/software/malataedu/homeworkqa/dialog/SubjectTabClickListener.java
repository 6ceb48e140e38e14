/*
 * Switches the selected grade tab, whose Integer tag indexes gradeButtons, restyles the old and
 * new tabs and reloads the subjects for the new grade through loadSubjects.
 */
package com.software.malataedu.homeworkqa.dialog;

import android.view.View;

final class SubjectTabClickListener implements View.OnClickListener {

	final FilterDialog dialog;

	SubjectTabClickListener(final FilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		final int grade = ((Integer) v.getTag()).intValue();
		// Tapping the current tab does nothing, so subjects are not reloaded; with no -1 check
		// here, selectedGrade must already be a valid index.
		if (grade != this.dialog.selectedGrade) {
			this.dialog.gradeButtons[this.dialog.selectedGrade]
					.setBackgroundDrawable(this.dialog.normalDrawable);
			this.dialog.gradeButtons[this.dialog.selectedGrade]
					.setTextColor(this.dialog.textColorNormal);
			this.dialog.selectedGrade = grade;
			this.dialog.gradeButtons[this.dialog.selectedGrade]
					.setBackgroundDrawable(this.dialog.selectedDrawable);
			this.dialog.gradeButtons[this.dialog.selectedGrade]
					.setTextColor(this.dialog.textColorSelected);
			this.dialog.loadSubjects(grade);
		}
	}

}
