/*
 * Closes the registration activity's current hint dialog when the user confirms it. The activity's
 * dialog field must still be set when this runs.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.HintDialog;

final class RegisterDismissCallback implements HintDialog.HintDialogListener {
    final RegisterOrChangePWActivity activity;

    RegisterDismissCallback(RegisterOrChangePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.dialog.dismiss();
    }

}
