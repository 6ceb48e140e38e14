/*
 * Handles a subject button click in SelectSubjectDialog: resets the previous subject button,
 * highlights the tapped one and reports the grade and subject indexes to the static listener.
 */
package com.software.malataedu.homeworkqa.dialog;

import android.view.View;

final class SubjectClickListener implements android.view.View.OnClickListener {
	final SelectSubjectDialog dialog;

	SubjectClickListener(SelectSubjectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// -1 means nothing is highlighted yet, so there is no old button to reset.
		if (dialog.selectedSubject != -1) {
			dialog.subjectButtons[dialog.selectedSubject]
					.setBackgroundDrawable(dialog.normalDrawable);
			dialog.subjectButtons[dialog.selectedSubject]
					.setTextColor(dialog.textColorNormal);
		}
		int i = ((Integer) v.getTag()).intValue();
		dialog.selectedSubject = i;
		dialog.subjectButtons[dialog.selectedSubject]
				.setBackgroundDrawable(dialog.selectedDrawable);
		dialog.subjectButtons[dialog.selectedSubject]
				.setTextColor(dialog.textColorSelected);
		// Reported on every click, even on the subject already selected; the static listener must
		// be set, or this call throws.
		SelectSubjectDialog.listener.onSubjectSelected(dialog.selectedGrade,
				dialog.selectedSubject);
	}
}
