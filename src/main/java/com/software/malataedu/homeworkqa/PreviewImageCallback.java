package com.software.malataedu.homeworkqa;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.software.malataedu.homeworkqa.common.ImageLoader;

final class PreviewImageCallback implements ImageLoader.ImageCallback {
	final PreviewBitmapActivity activity;

	PreviewImageCallback(PreviewBitmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		// A null bitmap leaves the placeholder in place. The background resource is cleared to 0,
		// then the black color is set.
		if(null != bitmap) {
			activity.photoView.setBackgroundResource(0);
			activity.photoView.setBackgroundColor(Color.BLACK);
			activity.photoView.setImageBitmap(bitmap);
		}
	}

}
