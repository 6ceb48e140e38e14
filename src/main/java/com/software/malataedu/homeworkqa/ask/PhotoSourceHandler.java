/*
 * Reacts to the photo source dialog that QuestionAskFragment opens when no photo is attached.
 * Option 1 starts the camera intent and option 2 the image picker, under request codes 8193 and
 * 8194 that QuestionAskFragment.onActivityResult checks before starting a crop; any other option
 * does nothing. On dismiss it plays alpha_reverse on the main root view, undoing the alpha
 * animation started before the dialog opened.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkqa.MainActivity;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.view.OptionDialog;

final class PhotoSourceHandler implements OptionDialog.OptionDialogListener {
    final QuestionAskFragment owner;

    PhotoSourceHandler(QuestionAskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onOptionSelected(int option) {
        if (1 == option) {
            // 选择的是拍照
            Intent intent = PhotoHelper.createCameraIntent();
            owner.getActivity().startActivityForResult(intent, 8193);
        } else if (2 == option) {
            // 选择图片库图片
            Intent intent = PhotoHelper.createPickImageIntent();
            owner.getActivity().startActivityForResult(intent, 8194);
        }
    }

    @Override
    public final void onDismiss() {
        Animation alphaAnimation = AnimationUtils.loadAnimation(owner.context, R.anim.alpha_reverse);
        MainActivity.rootView.startAnimation(alphaAnimation);
    }
}
