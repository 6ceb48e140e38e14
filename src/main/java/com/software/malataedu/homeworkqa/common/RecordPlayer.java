/*
 * Plays the audio clip attached to a list row and drives that row's play button and seek bar.
 * play() toggles: it first tears down the current clip, then starts the tapped row's clip unless
 * that row was the one playing. ProgressHandler shares the package-private fields, advancing
 * position and clearing them when a clip ends; stop() also cancels the progress timer.
 */
package com.software.malataedu.homeworkqa.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.software.malataedu.homeworkqa.R;

import java.util.Timer;

public final class RecordPlayer {

	MediaPlayer player = null;

	Object currentTag = null;

	ImageButton playButton = null;

	SeekBar seekBar = null;

	// 定时器
	private Timer timer = null;

	// 时间间隔
	private final int tickInterval = 20;

	int position = 0;

	private String url = "";

	/**
	 * A Handler made here binds to the looper of the constructing thread, so build the player on
	 * the UI thread for handleMessage to touch views.
	 */
	Handler progressHandler = new ProgressHandler(this);

	public RecordPlayer() {
		
	}

	public final void play(final Context context, final RelativeLayout rl) {
		// The row tag selects the audio URL. Any tag not matched above must be an FeedEntry, or
		// the cast throws.
		final Object obj = rl.getTag();
		if (obj instanceof FlaggedQuestionItem) {
			this.url = ((FlaggedQuestionItem) obj).audioUrl;
		} else if (obj instanceof QuestionItem) {
			this.url = ((QuestionItem) obj).audioUrl;
		} else if (obj instanceof DefaultActivity) {
			this.url = ((DefaultActivity) obj).audioUrl;
		} else if (obj instanceof MessageItem) {
			this.url = ((MessageItem) obj).audioUrl;			
		} else {
			this.url = ((FeedEntry) obj).audioUrl;
		}

		// Runs even when the same row is tapped, so at most one clip plays and one row shows the
		// pause icon.
		if (this.player != null) {
			this.player.stop();
			this.player.release();
			this.player = null;
		}
		if (this.playButton != null) {
			this.playButton.setBackgroundResource(R.drawable.btn_play_record_selector);
			this.playButton = null;
		}
		if (this.seekBar != null) {
			this.seekBar.setProgress(0);
			this.seekBar = null;
		}

		// Tapping the playing row acts as stop, since the teardown already ran. e.g. tap A starts
		// A, tap A again stops it, tap B starts B.
		if (this.currentTag != null && this.currentTag.equals(obj)) {
			this.currentTag = null;
		} else {
			this.currentTag = obj;
			this.player = new MediaPlayer();
			try {
				// prepare blocks until the clip is ready. On a failure nothing plays: the player
				// goes and the row keeps its play button.
				this.player.setDataSource(context, Uri.parse(url));
				this.player.prepare();
				this.player.start();
			} catch (Exception e) {
				e.printStackTrace();
				this.player.release();
				this.player = null;
				this.currentTag = null;
				return;
			}
			// The row must contain both ids; they are kept so ProgressHandler and the next play()
			// can reset them.
			this.playButton = (ImageButton) rl
					.findViewById(R.id.imgbtn_detail_play_record_id);
			this.playButton
					.setBackgroundResource(R.drawable.btn_pause_record_small_selector);

			this.seekBar = (SeekBar) rl
					.findViewById(R.id.seekbar_detail_play_record_id);
			this.seekBar.setProgress(0);
			this.seekBar.setMax(100);

			this.position = 0;
			// 定时器
			if (this.timer == null) {
				this.timer = new Timer();
				this.timer.schedule(new ProgressTask(this), 0, this.tickInterval);
			}
		}
	}

	public final void stop() {
		if (this.timer != null) {
			// A cancelled Timer cannot schedule again, so the field is cleared for play() to make
			// a new one.
			this.timer.cancel();
			this.timer = null;
		}
		if (this.player != null) {
			this.player.stop();
			this.player.release();
			this.player = null;
		}
		if (this.playButton != null) {
			this.playButton.setBackgroundResource(R.drawable.btn_play_record_selector);
			this.playButton = null;
		}
		if (this.seekBar != null) {
			this.seekBar.setProgress(0);
			this.seekBar = null;
		}

		this.currentTag = null;
	}

}
