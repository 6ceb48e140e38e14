package com.software.malataedu.homeworkqa.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as high as its tallest page, once init has been called; before that it measures as
 * a plain ViewPager.
 */
public class WrapContentHeightViewPager extends ViewPager {

	private boolean wrapping = false;

	public WrapContentHeightViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The context argument is not used.
	 */
	public final void init(final Context context) {
		wrapping = true;
		// Asks for a new measure so wrapping applies at once.
		requestLayout();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The first pass measures as a plain ViewPager. The second pass below fixes the height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!wrapping) {
			return;
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			// Only pages currently attached as children count; each is measured at its own natural
			// height.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Pages 300 and 450 pixels tall give a 450-pixel pager.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
