package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.LoadingDialog;

final class RegisterDismissCallback implements LoadingDialog.LoadingDialogListener {
    final RegisterOrChangePWActivity activity;

    RegisterDismissCallback(RegisterOrChangePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.dialog.dismiss();
    }

}
