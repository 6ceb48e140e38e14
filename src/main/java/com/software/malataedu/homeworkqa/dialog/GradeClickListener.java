/*
 * Handles a grade button click in SelectSubjectDialog: when the tapped grade differs from the
 * current one, the old button goes back to normal style, the new one is highlighted and the
 * subject table is rebuilt for it.
 */
package com.software.malataedu.homeworkqa.dialog;

import android.view.View;

final class GradeClickListener implements android.view.View.OnClickListener {
	final SelectSubjectDialog dialog;

	GradeClickListener(SelectSubjectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		int i = ((Integer) v.getTag()).intValue();
		// Clicking the grade that is already selected does nothing, so its subject selection is
		// kept.
		if (i != dialog.selectedGrade) {
			dialog.gradeButtons[dialog.selectedGrade]
					.setBackgroundDrawable(dialog.normalDrawable);
			dialog.gradeButtons[dialog.selectedGrade]
					.setTextColor(dialog.textColorNormal);
			dialog.selectedGrade = i;
			dialog.gradeButtons[dialog.selectedGrade]
					.setBackgroundDrawable(dialog.selectedDrawable);
			dialog.gradeButtons[dialog.selectedGrade]
					.setTextColor(dialog.textColorSelected);
			// Rebuilding also clears the selected subject, since the table was already filled.
			dialog.loadSubjects(i);
		}
	}
}
