// Stand-in written for this project for the ViewPagerIndicator library, which no registry serves
// as a jar: a view that follows a ViewPager.
package com.malataedu.viewpagerindicatorlibrary;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
	/** Follows the pager; the pager's page changes go to the listener set below. */
	void setViewPager(ViewPager pager);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
