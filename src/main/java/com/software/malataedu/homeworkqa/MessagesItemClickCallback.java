package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

/**
 * Handles taps inside message rows. A String is an image url to preview, and a RelativeLayout gets
 * its voice note played.
 */
final class MessagesItemClickCallback implements ItemClickDispatcher.ItemClickCallback {
	final MyMessagesActivity activity;

	MessagesItemClickCallback(MyMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(Object data) {
		if(data instanceof String) {
			// instanceof is already false for null, so this check never skips anything.
			if(null != data) {
				Intent intent = new Intent();
				intent.putExtra("image_url", (String) data);
				intent.setClass(activity, PreviewBitmapActivity.class);
				activity.startActivity(intent);
			}
		} else if(data instanceof RelativeLayout) {
			// The player is made on the first tap and reused for every later one.
			if(null == activity.recordPlayer) {
				activity.recordPlayer = new RecordPlayer();
			}
			activity.recordPlayer.play(activity.context, (RelativeLayout) data);
		}
	}

}
