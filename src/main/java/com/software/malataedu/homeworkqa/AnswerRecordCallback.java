/*
 * Receives the result of the voice recorder shown from AnswerDetailActivity. It stores the
 * recorded file's path and, for a non-empty path, marks the record button as holding a recording;
 * closing the recorder dismisses the activity popup.
 */
package com.software.malataedu.homeworkqa;

import android.text.TextUtils;

import com.software.malataedu.homeworkqa.view.VoiceRecordView;

final class AnswerRecordCallback implements VoiceRecordView.VoiceRecordListener {
    final AnswerDetailActivity activity;

    AnswerRecordCallback(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.view.VoiceRecordView.VoiceRecordListener
    public final void onRecordFinished(String audioPath) {
        // The path is stored even when it is empty or null, which overwrites an earlier path while
        // hasRecording keeps its old value.
        this.activity.recordPath = audioPath;
        if (!TextUtils.isEmpty(this.activity.recordPath)) {
            this.activity.hasRecording = true;
            this.activity.recordButton.setBackgroundResource(R.drawable.btn_record_press);
        }
    }

    @Override // com.software.malataedu.homeworkqa.view.VoiceRecordView.VoiceRecordListener
    public final void onDismiss() {
        AnswerDetailActivity.dismissPopup(this.activity);
    }
}
