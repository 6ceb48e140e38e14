package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.view.VoiceDialog;

/**
 * Forwards voice dialog events to the activity; stopping also clears hasRecording and resets the
 * record button background.
 */
final class AnswerVoiceCallback implements VoiceDialog.VoiceDialogListener {
	final AnswerDetailActivity activity;

	AnswerVoiceCallback(AnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// Dismissing only reverses the dim animation; the recording stays attached.
		AnswerDetailActivity.dismissPopup(activity);
	}

	@Override
	public final void onDelete() {
		// recordPath is kept, but hasRecording false leaves it out of the next send.
		activity.hasRecording = false;
		activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
	}
}
