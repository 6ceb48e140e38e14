/*
 * Handles the voice playback dialog on the question detail screen. Deleting clears hasRecording
 * and restores the record button's normal selector background, and dismissing plays the reverse
 * animation.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.view.VoiceDialog;

final class QuestionDetailVoiceCallback implements VoiceDialog.VoiceDialogListener {
    final QuestionDetailActivity activity;

    QuestionDetailVoiceCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.playReverseAnimation();
    }

    @Override
    public final void onDelete() {
        activity.hasRecording = false;
        activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
    }

}
