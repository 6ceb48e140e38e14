/*
 * Builds its two children in code, a title that takes all leftover width and an arrow sized to its
 * text. Overriding startAnimation sends any animation meant for the row to the arrow alone, so the
 * title and row stay still.
 */
package com.software.malataedu.homeworkqa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a title (the layout's android:text) and an arrow on the right. An animation started
 * on the button turns only the arrow.
 */
public class MyCustomHorizontalButton extends LinearLayout {

	private final TextView titleView;
	private final TextView arrowView;

	public MyCustomHorizontalButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Only android:text is requested, so index 0 of the TypedArray is that attribute; recycle
		// must come after the read.
		final TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		titleView = new TextView(context);
		titleView.setText(a.getText(0));
		a.recycle();
		// Width 0 with weight 1 gives the title every pixel the arrow does not need.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		arrowView = new TextView(context);
		arrowView.setText("▼");
		addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public final void setTitleText(final String text) {
		titleView.setText(text);
	}

	/**
	 * The row's own animation never runs; the same Animation object plays on the arrow instead.
	 */
	@Override
	public void startAnimation(final Animation animation) {
		arrowView.startAnimation(animation);
	}
}
