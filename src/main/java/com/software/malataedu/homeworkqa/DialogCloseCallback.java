package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.HintDialog;

final class DialogCloseCallback implements HintDialog.HintDialogListener {
	final EditActivity activity;

	DialogCloseCallback(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		// Assumes activity.dialog is still set; EditDialogDismissListener nulls it on dismiss.
		activity.dialog.dismiss();
	}
}
