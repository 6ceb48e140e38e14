// Stand-in written for this project for the ViewPagerIndicator library, which no registry serves
// as a jar: what its indicators share. It takes the pager's page changes, redraws and hands them on.
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

abstract class PagerFollower extends View implements ViewPager.OnPageChangeListener {
	ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	/** The page at the left edge and how far the pager has moved on from it (0 to 1). */
	int position;
	float offset;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	PagerFollower(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A pager without an adapter is taken and draws nothing here, unlike ViewPagerIndicator, which
	 * throws IllegalStateException.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		position = pager.getCurrentItem();
		offset = 0;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	int count() {
		return (pager == null || pager.getAdapter() == null) ? 0 : pager.getAdapter().getCount();
	}

	float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		this.position = position;
		this.offset = offset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
		offset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
