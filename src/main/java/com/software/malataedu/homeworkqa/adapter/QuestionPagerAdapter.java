/*
 * Supplies a ViewPager with fragments from a list, one page per element, and a title per page from
 * a string array that is either read from resources or given by the caller.
 */
package com.software.malataedu.homeworkqa.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.software.malataedu.homeworkqa.R;

import java.util.ArrayList;

public final class QuestionPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Untyped list; each element must be a Fragment, because getItem casts it.
	 */
	private ArrayList questionFragments;
	private String[] pageTitles;

	public QuestionPagerAdapter(Activity activity, FragmentManager manager, ArrayList fragments) {
		super(manager);
		questionFragments = fragments;
		// Titles come from the question_viewpager_titles array resource.
		pageTitles = activity.getResources().getStringArray(R.array.question_viewpager_titles);
	}

	public QuestionPagerAdapter(FragmentManager manager, ArrayList fragments, String[] titles) {
		super(manager);
		questionFragments = fragments;
		pageTitles = titles;
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment) questionFragments.get(position);
	}

	@Override
	public final int getCount() {
		return questionFragments.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// Titles are indexed by page position, so the array needs at least as many entries as the
		// fragment list; a shorter one throws for the later pages.
		return pageTitles[position];
	}
}
