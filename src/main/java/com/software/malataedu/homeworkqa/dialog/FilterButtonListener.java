/*
 * Handles the filter dialog's two buttons: cancel dismisses it, while confirm reports the
 * rewarded, answered, grade and subject choices to the static FilterDialog.listener and leaves the
 * dialog open.
 */
package com.software.malataedu.homeworkqa.dialog;

import android.view.View;

import com.software.malataedu.homeworkqa.R;

final class FilterButtonListener implements View.OnClickListener {

	final FilterDialog dialog;

	FilterButtonListener(final FilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		final int id = v.getId();
		if (R.id.btn_subject_cancel_id == id) {
			this.dialog.dismiss();
		} else if (R.id.btn_subject_confirm_id == id) {
			FilterDialog.listener.onFilterConfirmed(dialog.rewarded,
					dialog.answered, dialog.selectedGrade,
					dialog.selectedSubject);
		}
	}

}
