/*
 * Shows play, delete and cancel buttons for the clip at path, and keeps a MediaPlayer only while
 * it plays. The player field doubles as the playing flag, and stopPlaying releases it and resets
 * the play label. Delete stops playback, removes the file, tells the listener and dismisses. A
 * dismissal by any route stops playback before onDismiss reaches the listener.
 */
package com.software.malataedu.homeworkqa.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Plays a recorded clip and offers to delete it. It shows itself when created; the listener hears
 * a deletion and then the dismissal.
 */
public final class VoiceDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener,
		MediaPlayer.OnCompletionListener {

	public static interface VoiceDialogListener {
		void onDelete();

		void onDismiss();
	}

	private final String path;
	private final VoiceDialogListener listener;
	private final Button playButton;
	private final Button deleteButton;
	/**
	 * Null whenever nothing plays; each start builds a fresh player.
	 */
	private MediaPlayer player = null;

	public VoiceDialog(final Context context, final String path, final VoiceDialogListener listener) {
		super(context);
		this.path = path;
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		playButton = addButton(layout, "播放");
		deleteButton = addButton(layout, "删除");
		// Cancel is not kept in a field: any tap that is neither play nor delete just dismisses.
		addButton(layout, "取消");
		setContentView(layout);
		setOnDismissListener(this);
		show();
	}

	private Button addButton(final LinearLayout layout, final String text) {
		final Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		layout.addView(button);
		return button;
	}

	@Override
	public void onClick(final View v) {
		if (v == playButton) {
			// A second tap while playing stops.
			if (null != player) {
				stopPlaying();
			} else {
				startPlaying();
			}
			return;
		}
		if (v == deleteButton) {
			stopPlaying();
			// The result of delete is not checked, so onDelete fires whether or not a file was
			// removed.
			new File(path).delete();
			if (null != listener) {
				listener.onDelete();
			}
		}
		dismiss();
	}

	/**
	 * prepare runs on the calling thread. On any failure, such as a missing file, stopPlaying
	 * releases the half-built player, so the next tap starts over.
	 */
	private void startPlaying() {
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.setOnCompletionListener(this);
			player.prepare();
			player.start();
			playButton.setText("停止");
		} catch (Exception e) {
			e.printStackTrace();
			stopPlaying();
		}
	}

	/**
	 * With no player it only resets the label, so completion, delete and dismiss can each call it
	 * in any order.
	 */
	private void stopPlaying() {
		if (null != player) {
			player.release();
			player = null;
		}
		playButton.setText("播放");
	}

	/**
	 * Releasing at the clip's end means the next tap on play starts again from the beginning with
	 * a new player.
	 */
	@Override
	public void onCompletion(final MediaPlayer mp) {
		stopPlaying();
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		stopPlaying();
		if (null != listener) {
			listener.onDismiss();
		}
	}
}
