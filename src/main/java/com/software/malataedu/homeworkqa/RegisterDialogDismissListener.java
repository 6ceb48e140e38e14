/*
 * Clears the registration activity's dialog reference when that dialog is dismissed, so the
 * activity stops holding a closed dialog.
 */
package com.software.malataedu.homeworkqa;

import android.content.DialogInterface;

final class RegisterDialogDismissListener implements DialogInterface.OnDismissListener {
    final RegisterOrChangePWActivity activity;

    RegisterDialogDismissListener(RegisterOrChangePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface arg0) {
        activity.dialog = null;
    }

}
