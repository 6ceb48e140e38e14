/*
 * Advances a RecordPlayer's playback clock by 20 ms per message and mirrors it on the seek bar as
 * a percentage; once the clock passes the clip length it releases the player and resets the row's
 * button, bar and the player's fields.
 */
package com.software.malataedu.homeworkqa.common;

import android.os.Handler;
import android.os.Message;

import com.software.malataedu.homeworkqa.R;

final class ProgressHandler extends Handler {
	
	final RecordPlayer owner;
	
	ProgressHandler(final RecordPlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		if (this.owner.player != null) {
			final int dur = this.owner.player.getDuration();
			// Without a positive duration the clock does not advance.
			if (dur > 0) {
				// 每次计时前进的毫秒数，与定时器间隔一致
				this.owner.position = this.owner.position + 20;
				// e.g. dur 4000 and position 1000 give 25; the clamp caps the tick where position
				// first exceeds dur at 100, just before the reset below sets 0.
				long percent = this.owner.position * 100 / dur;
				percent = 100 >= percent ? percent : 100;
				this.owner.seekBar.setProgress((int) percent);
				if (dur < this.owner.position) {
					this.owner.player.release();
					this.owner.player = null;
					this.owner.playButton
							.setBackgroundResource(R.drawable.btn_play_record_selector);
					this.owner.playButton = null;
					this.owner.seekBar.setProgress(0);
					this.owner.seekBar = null;
					this.owner.currentTag = null;
					this.owner.position = 0;
				}
			}
		}
	}

}
