/*
 * Reacts to the image-source option dialog on the question detail screen. Option 1 starts the
 * camera and option 2 starts the image picker, each with its own request code so the two results
 * can be told apart. Other options do nothing, and dismissing the dialog plays the reverse
 * animation.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.view.OptionDialog;

final class QuestionDetailImagePickCallback implements OptionDialog.OptionDialogListener {
    final QuestionDetailActivity activity;

    QuestionDetailImagePickCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.playReverseAnimation();
    }

    @Override
    public final void onOptionSelected(int option) {
        if (1 == option) {
            activity.startActivityForResult(PhotoHelper.createCameraIntent(), 8193);
            return;
        }
        if (2 == option) {
            activity.startActivityForResult(PhotoHelper.createPickImageIntent(), 8194);
        }
    }

}
