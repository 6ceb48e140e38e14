/*
 * Passes page selections from the ViewPager on to the activity's pageListener; scroll offsets and
 * scroll state changes are ignored.
 */
package com.software.malataedu.homeworkqa;

import android.support.v4.view.ViewPager;

final class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
	final BaseIndicatorActivity activity;

	IndicatorPageChangeListener(BaseIndicatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// pageListener is optional; while it is unset, selections are dropped.
		if (activity.pageListener != null) {
			activity.pageListener.onPageSelected(position);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
