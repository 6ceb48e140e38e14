/*
 * Routes taps from my-questions rows to the image preview, to a user's profile, or to voice
 * playback. The RecordPlayer lives on the activity and is created on first use, so every row
 * shares one player.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

/**
 * Handles taps inside my-questions rows: a String is an image, an Integer is a user, and a
 * RelativeLayout plays its voice note.
 */
final class MyQuestionsClickCallback implements ItemClickDispatcher.ItemClickCallback {
	final MyQuestionsActivity activity;

	MyQuestionsClickCallback(MyQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(Object data) {
		if(data instanceof String) {
			if(null != data) {
				Intent intent = new Intent();
				intent.putExtra("image_url", (String) data);
				intent.setClass(activity, PreviewBitmapActivity.class);
				activity.startActivity(intent);
			}
		} else if(data instanceof Integer) {
			int userId = (Integer) data;
			// A user id of -1 opens nothing, so rows with no user do not start the profile screen.
			if(-1 != userId) {
				Intent intent = new Intent();
				intent.putExtra("user_id", userId);
				intent.setClass(activity, SomeoneDataActivity.class);
				activity.startActivity(intent);
			}
		} else if(data instanceof RelativeLayout) {
			// The player is kept after it is made, so later taps reuse it rather than creating
			// another.
			if(null == activity.recordPlayer) {
				activity.recordPlayer = new RecordPlayer();
			}
			activity.recordPlayer.play(activity.context, (RelativeLayout) data);
		}
	}

}
