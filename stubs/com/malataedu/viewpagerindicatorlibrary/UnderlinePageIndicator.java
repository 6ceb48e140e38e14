// Stand-in written for this project for the ViewPagerIndicator library, which no registry serves
// as a jar: an underline, one page wide, under the pager's current page.
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class UnderlinePageIndicator extends PagerFollower {
	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0x1E, 0x6F, 0xD9));
	}

	/** Follows the pager. */
	public void a(ViewPager pager) {
		setViewPager(pager);
	}

	/** Turns the pager to the page. */
	public void a(int item) {
		// Before a pager is set this throws NullPointerException, where ViewPagerIndicator throws
		// IllegalStateException.
		pager.setCurrentItem(item);
		position = item;
		offset = 0;
		invalidate();
	}

	/** Sets the listener that the pager's page changes are handed on to. */
	public void a(ViewPager.OnPageChangeListener listener) {
		setOnPageChangeListener(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) dp(3), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) {
			return;
		}
		float cell = getWidth() / (float) count;
		float left = cell * (position + offset);
		canvas.drawRect(left, 0, left + cell, getHeight(), paint);
	}
}
