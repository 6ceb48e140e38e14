/*
 * Routes taps inside the my-answers rows to a preview or profile screen, using the held activity
 * both as the Intent's context and to start it.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

/**
 * Handles taps inside my-answers rows: a String is an image to preview, an Integer a user.
 */
final class MyAnswersItemClickCallback implements ItemClickDispatcher.ItemClickCallback {
	final MyAnswersActivity activity;

	MyAnswersItemClickCallback(MyAnswersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(Object data) {
		Intent intent = new Intent();
		if(data instanceof String) {
			intent.putExtra("image_url", (String) data);
			intent.setClass(activity, PreviewBitmapActivity.class);
			activity.startActivity(intent);
		} else if(data instanceof Integer && -1 != (Integer) data) {
			intent.putExtra("user_id", (Integer) data);
			intent.setClass(activity, SomeoneDataActivity.class);
			activity.startActivity(intent);
		}
	}

}
