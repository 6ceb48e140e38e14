/*
 * A dialog with a record toggle and a cancel button, where a non-null recorder marks a recording
 * in progress. The first tap on record starts a MediaRecorder writing AMR narrowband audio to
 * SubjectData.tempRecordPath. The second tap stops it, hands the path on only when the stop
 * succeeds, and dismisses. Cancel, or any other close, drops a running recording, and the listener
 * then hears onDismiss.
 */
package com.software.malataedu.homeworkqa.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.software.malataedu.homeworkqa.constant.SubjectData;

import java.io.File;

/**
 * Records a voice clip into SubjectData.tempRecordPath: the first tap starts, the second stops and
 * hands the path on. It shows itself when created; the listener hears the dismissal too.
 */
public final class VoiceRecordView extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	public static interface VoiceRecordListener {
		void onRecordFinished(String path);

		void onDismiss();
	}

	private final VoiceRecordListener listener;
	private final Button recordButton;
	private final Button cancelButton;
	/**
	 * Null unless a recording is running; a failed start also leaves it null.
	 */
	private MediaRecorder recorder = null;

	public VoiceRecordView(final Context context, final VoiceRecordListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		recordButton = new Button(context);
		recordButton.setText("开始录音");
		recordButton.setOnClickListener(this);
		layout.addView(recordButton);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		layout.addView(cancelButton);
		setContentView(layout);
		setOnDismissListener(this);
		show();
	}

	@Override
	public void onClick(final View v) {
		// If startRecording fails, recorder stays null and the dialog stays open, so the next tap
		// tries again.
		if (v == recordButton && null == recorder) {
			startRecording();
			return;
		}
		// A clip too short to hold any audio fails to stop and is not handed on.
		if (v == recordButton && stopRecording() && null != listener) {
			listener.onRecordFinished(SubjectData.tempRecordPath);
		}
		dismiss();
	}

	private void startRecording() {
		// The recording folder is created first so the output file can be opened when prepare
		// runs.
		new File(SubjectData.recordDirectory).mkdirs();
		recorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order: source, output format, encoder, output file, then
			// prepare and start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(SubjectData.tempRecordPath);
			recorder.prepare();
			recorder.start();
			recordButton.setText("停止录音");
		} catch (Exception e) {
			e.printStackTrace();
			// The failed recorder is released and cleared so the record button goes back to
			// starting a new recording.
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * MediaRecorder.stop throws a RuntimeException when no valid audio was captured; that is
	 * reported as false. The recorder is released either way, so recorder is null afterwards.
	 */
	private boolean stopRecording() {
		boolean stopped = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			stopped = false;
		}
		recorder.release();
		recorder = null;
		return stopped;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		// Closing while recording drops the clip.
		if (null != recorder) {
			stopRecording();
		}
		if (null != listener) {
			listener.onDismiss();
		}
	}
}
