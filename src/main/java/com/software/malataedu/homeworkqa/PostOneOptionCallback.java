/*
 * Acts on the photo-source dialog for a new post: option 1 opens the camera, option 2 picks an
 * image, and closing the dialog plays the reverse animation.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.view.OptionDialog;

final class PostOneOptionCallback implements OptionDialog.OptionDialogListener {
	final PostOneActivity activity;

	PostOneOptionCallback(PostOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(int option) {
		Intent intent = null;
		// The request codes 8193 for the camera and 8194 for the gallery tell the activity which
		// source returned. Any other option starts nothing.
		if(1 == option) {
			intent = PhotoHelper.createCameraIntent();
			activity.startActivityForResult(intent, 8193);
		} else if(2 == option) {
			intent = PhotoHelper.createPickImageIntent();
			activity.startActivityForResult(intent, 8194);
		}
	}

	@Override
	public void onDismiss() {
		activity.playReverseAnimation();
	}

}
