/*
 * Pages through a fixed list of ready-made views, with each view serving as its own page key.
 * instantiateItem attaches the view at a position and returns it, isViewFromObject compares by
 * identity, and destroyItem detaches the view again.
 */
package com.software.malataedu.homeworkqa.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 可左右滑动的view控件的适配器 
 */
public final class ViewPagerAdapter extends PagerAdapter
{
	Context context			  = null;
	ArrayList views		  =	null;
	String[] titles			  = null;
	

	public ViewPagerAdapter(Context context, ArrayList views, String[] titles)
	{
		super();
		this.context = context;
		this.views = views;
		this.titles = titles;		
	}

	/* 
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public final int getCount()
	{
		// A null list yields zero pages.
		return this.views == null ? 0 : this.views.size();
	}

	/* 
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public final CharSequence getPageTitle(int i)
	{
		// When titles is non-null, it needs an entry for every page position.
		return titles == null ? "" : titles[i];
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		View view = (View)this.views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View)object);		
	}

}
