package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.view.OptionDialog;

final class QuestionDetailImagePickCallback implements OptionDialog.OptionDialogListener {
    final QuestionDetailActivity activity;

    QuestionDetailImagePickCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPickDialogDismissed() {
        QuestionDetailActivity.access$1700(activity);
    }

    @Override
    public final void onPickOptionSelected(int option) {
        if (1 == option) {
            QuestionDetailActivity detail = activity;
            activity.startActivityForResult(PhotoHelper.createCameraIntent(), 8193);
            return;
        }
        if (2 == option) {
            QuestionDetailActivity detail = activity;
            activity.startActivityForResult(PhotoHelper.createGalleryIntent(), 8194);
        }
    }

}
