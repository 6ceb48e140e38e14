/*
 * Receives a finished voice recording on the question detail screen and marks the record button
 * when a recording exists; dismissing the recorder plays the reverse animation.
 */
package com.software.malataedu.homeworkqa;

import android.text.TextUtils;

import com.software.malataedu.homeworkqa.view.VoiceRecordView;

final class QuestionDetailRecordCallback implements VoiceRecordView.VoiceRecordListener {
    final QuestionDetailActivity activity;

    QuestionDetailRecordCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRecordFinished(String recordPath) {
        // The path is stored even when empty or null, but hasRecording is raised only for a
        // non-empty path.
        activity.recordPath = recordPath;
        if (!TextUtils.isEmpty(recordPath)) {
            activity.hasRecording = true;
            activity.recordButton.setBackgroundResource(R.drawable.btn_record_press);
        }
    }

    @Override
    public final void onDismiss() {
        activity.playReverseAnimation();
    }

}
