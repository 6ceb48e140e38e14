package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Base of the tabbed screens on activity_base_indicator: one page a layout in a ViewPager, with
 * the titles on its tab strip, a back button that finishes and the title text. Page selections go
 * to pageListener when one is set.
 */
public class BaseIndicatorActivity extends Activity implements View.OnClickListener {

	String TAG = "BaseIndicatorActivity";
	Context mContext = null;
	Context appContext = null;
	ViewPager viewPager = null;
	ArrayList<View> pages = new ArrayList<View>();
	ViewPager.OnPageChangeListener pageListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TAG becomes the subclass's own name, e.g. AfterClassActivity.
		TAG = getClass().getSimpleName();
		mContext = this;
		appContext = getApplicationContext();
	}

	/** Inflates one page a layout and shows them with their titles. */
	final void initIndicatorPages(int[] layouts, String[] titles) {
		// Call this after setContentView with a layout that holds the pager and the back button.
		// Layouts and titles are paired by index.
		LayoutInflater inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager_base_indicator_id);
		for (int layout : layouts) {
			// Pages are inflated without a parent and kept in the order of layouts, so
			// getPageView(i) is the page of layouts[i].
			pages.add(inflater.inflate(layout, null));
		}
		viewPager.setAdapter(new ViewPagerAdapter(this, pages, titles));
		initIndicator();
		initTitleBar();
	}

	/**
	 * index must be below the number of pages, or pages.get throws.
	 */
	final View getPageView(int index) {
		return pages.get(index);
	}

	final void initIndicator() {
		viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
	}

	final void initTitleBar() {
		findViewById(R.id.imgbtn_base_back_id).setOnClickListener(this);
	}

	final void setTitleText(int resId) {
		((TextView) findViewById(R.id.txtview_base_title_id)).setText(resId);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; subclasses call super.onClick and then check their
		// own ids.
		if (R.id.imgbtn_base_back_id == v.getId()) {
			finish();
		}
	}
}
