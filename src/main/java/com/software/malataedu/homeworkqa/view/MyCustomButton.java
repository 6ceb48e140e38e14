package com.software.malataedu.homeworkqa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose top icon can be replaced by a picture (a photo thumbnail, a recorded-voice mark);
 * a null picture brings back the icon the layout gave it.
 */
public class MyCustomButton extends Button {

	private final Drawable defaultIcon;

	public MyCustomButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Index 1 is the top drawable. It is read once here, before setIcon can replace it, so a
		// null picture can restore it.
		defaultIcon = getCompoundDrawables()[1];
	}

	public final void setIcon(final Bitmap bitmap) {
		final Drawable icon = null == bitmap ? defaultIcon : new BitmapDrawable(getResources(), bitmap);
		// Left, right and bottom drawables are cleared; the picture is sized by its own pixel
		// size.
		setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
	}
}
