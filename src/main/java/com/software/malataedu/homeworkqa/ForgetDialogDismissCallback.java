package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.HintDialog;

final class ForgetDialogDismissCallback implements
HintDialog.HintDialogListener {
	final ForgetOrBindingActivity activity;

	ForgetDialogDismissCallback(ForgetOrBindingActivity host) {
		activity = host;
	}

	@Override
	public final void onConfirm() {
		// Closes the activity's dialog when its confirm button is pressed.
		activity.dialog.dismiss();
	}

}
