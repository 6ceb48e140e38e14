package com.software.malataedu.homeworkqa.util;

import android.graphics.Bitmap;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * A filtered copy of the bitmap at exactly width x height.
	 */
	public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height) {
		// The aspect ratio is not kept: a 200x100 bitmap asked for at 50x50 comes out squashed.
		// The true flag filters while scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
