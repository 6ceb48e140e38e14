/*
 * Reacts to the image-source dialog of SomeonePostActivity. Option 1 starts the camera intent and
 * option 2 the gallery intent, both for a result, and dismissing the dialog plays the activity's
 * restore animation.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.view.OptionDialog;

final class PostImagePickCallback implements OptionDialog.OptionDialogListener {
    final SomeonePostActivity activity;

    PostImagePickCallback(SomeonePostActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.view.OptionDialog.OptionDialogListener
    public final void onDismiss() {
        this.activity.playRestoreAnimation();
    }

    @Override // com.software.malataedu.homeworkqa.view.OptionDialog.OptionDialogListener
    public final void onOptionSelected(int which) {
        if (1 == which) {
            // Request codes 8193 and 8194 come back with the results, so the two sources can be
            // told apart; other options start nothing.
            this.activity.startActivityForResult(PhotoHelper.createCameraIntent(), 8193);
        } else if (2 == which) {
            this.activity.startActivityForResult(PhotoHelper.createPickImageIntent(), 8194);
        }
    }
}
