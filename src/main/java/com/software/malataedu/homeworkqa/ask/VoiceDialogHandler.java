/*
 * Handles the VoiceDialog opened for an existing recording. Deleting clears hasRecord and the
 * record button icon and recomputes the submit state, but leaves recordPath set. Dismissing plays
 * alpha_reverse on the main root view, undoing the alpha animation started before the dialog
 * opened.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkqa.MainActivity;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.view.VoiceDialog;

final class VoiceDialogHandler implements VoiceDialog.VoiceDialogListener {
    final QuestionAskFragment owner;

    VoiceDialogHandler(QuestionAskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDelete() {
        // 清除录音状态
        owner.hasRecord = false;
        owner.recordButton.setIcon(null);
        owner.updateSubmitState();
    }

    @Override
    public final void onDismiss() {
        // 恢复后面页面
        Animation alphaAnimation = AnimationUtils.loadAnimation(owner.context, R.anim.alpha_reverse);
        MainActivity.rootView.startAnimation(alphaAnimation);
    }
}
