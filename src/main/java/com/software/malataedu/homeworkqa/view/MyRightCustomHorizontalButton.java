/*
 * A two-column row built in code: the title from android:text fills the leftover width, and the
 * right column shows either a caller's text or a check mark. setRightText always sets the right
 * text and the selected state together, and reset clears both.
 */
package com.software.malataedu.homeworkqa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A selectable row with a title (the layout's android:text) and a text on the right. Selected with
 * no right text, it shows a check mark.
 */
public class MyRightCustomHorizontalButton extends LinearLayout {

	private final TextView titleView;
	private final TextView rightView;

	public MyRightCustomHorizontalButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Only android:text is requested, so index 0 is that attribute; the array is recycled
		// right after the read.
		final TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		titleView = new TextView(context);
		titleView.setText(a.getText(0));
		a.recycle();
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		rightView = new TextView(context);
		addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public final String getTitleText() {
		return titleView.getText().toString();
	}

	/**
	 * A non-null text is shown whatever selected is; with null, selected shows ✓ and unselected
	 * shows nothing. In every case the row's selected state follows the flag.
	 */
	public final void setRightText(final String text, final boolean selected) {
		if (null != text) {
			rightView.setText(text);
		} else {
			rightView.setText(selected ? "✓" : "");
		}
		setSelected(selected);
	}

	/**
	 * Same as setRightText(null, false): the right column is emptied and the row unselected.
	 */
	public final void reset() {
		setRightText(null, false);
	}
}
