// Stand-in written for this project for the PhotoView image viewer library, which no registry
// serves as a jar: an ImageView that shows its image whole and centred, turned by a(float).
package com.malataedu.photoviewlibrary;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private float degrees;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Turns the image by the given degrees, clockwise for positive values. */
	public void a(float by) {
		degrees = (degrees + by) % 360;
		fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Scales the turned image to fit the view and centres it. */
	private void fit() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
			return;
		}
		float dw = drawable.getIntrinsicWidth();
		float dh = drawable.getIntrinsicHeight();
		boolean sideways = Math.abs(degrees) % 180 == 90;
		float scale = Math.min(getWidth() / (sideways ? dh : dw), getHeight() / (sideways ? dw : dh));
		Matrix matrix = new Matrix();
		matrix.postTranslate(-dw / 2, -dh / 2);
		matrix.postRotate(degrees);
		matrix.postScale(scale, scale);
		matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}
}
