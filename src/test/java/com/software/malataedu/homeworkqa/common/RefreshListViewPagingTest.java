/*
 * Builds a RefreshListView in code with an empty ArrayAdapter and its footer, then drives the
 * footer through its idle, loading and all-loaded states while counting onLoadMore calls. Each
 * loading stage is closed by the test itself, which calls setRefreshState and then
 * onRefreshComplete.
 */
package com.software.malataedu.homeworkqa.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The load-more footer's paging states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListViewPagingTest {

	private RefreshListView list;
	private View footer;
	/**
	 * Goes up once for each tap the footer accepts; taps it ignores leave the count unchanged.
	 */
	private int loads = 0;

	@Before
	public void setUp() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new RefreshListView(activity, null);
		// The footer is set up before setAdapter; the row lookup at the end of setUp depends on it
		// being part of the list's adapter.
		list.initFooterView();
		list.setOnLoadMoreListener(new RefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
		// With no rows and no header, position 0 is the footer.
		footer = list.getAdapter().getView(0, null, list);
	}

	private String footerText() {
		// The status text is the footer's second child, so a change in the footer's child order
		// breaks this lookup.
		return ((TextView) ((ViewGroup) footer).getChildAt(1)).getText().toString();
	}

	@Test
	public void footerLoadsOnePageAtATimeUntilAllAreLoaded() {
		assertEquals("查看更多", footerText());
		footer.performClick();
		// A tap while the page is loading asks for nothing more.
		footer.performClick();
		// Two taps give one load: the first tap puts the footer in its loading state, where a tap
		// asks for nothing.
		assertEquals(1, loads);

		list.setRefreshState(RefreshListView.MODE_LOAD_MORE);
		// False means more pages remain, so the footer goes back to its idle text and accepts taps
		// again.
		list.onRefreshComplete(false);
		assertEquals("查看更多", footerText());
		footer.performClick();
		assertEquals(2, loads);

		list.setRefreshState(RefreshListView.MODE_LOAD_MORE);
		// True means all data is loaded, so the footer shows the finished text and ignores taps,
		// and loads stays at 2.
		list.onRefreshComplete(true);
		assertEquals("数据已加载完了！", footerText());
		footer.performClick();
		assertEquals(2, loads);
	}
}
