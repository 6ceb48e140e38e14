/*
 * Clears the activity's dialog reference once that dialog is dismissed, so the field does not
 * point at a closed dialog.
 */
package com.software.malataedu.homeworkqa;

import android.content.DialogInterface;

final class DialogDismissListener implements
DialogInterface.OnDismissListener {
	final ForgetOrBindingActivity activity;
	
	DialogDismissListener(ForgetOrBindingActivity host) {
		activity = host;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.dialog = null;
	}

}
