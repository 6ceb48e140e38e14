/*
 * Clears the edit activity's dialog field when that dialog is dismissed, so it no longer points at
 * a closed dialog.
 */
package com.software.malataedu.homeworkqa;

import android.content.DialogInterface;

final class EditDialogDismissListener implements DialogInterface.OnDismissListener {
	final EditActivity activity;

	EditDialogDismissListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.dialog = null;
	}
}
