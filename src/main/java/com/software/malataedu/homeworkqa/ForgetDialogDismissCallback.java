package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.LoadingDialog;

final class ForgetDialogDismissCallback implements
LoadingDialog.LoadingDialogListener {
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
