/*
 * Shows a tabbed list of posts, one tab per entry in afterclass_title, and each tab pages through
 * its own channel with QaApi.getPosts sorted by "-time". onCreate inflates the pages, builds one
 * AfterClassState per tab and asks every tab for its first page at once. The title button starts
 * PostOneActivity for the tab on screen, and that tab reloads when it returns. A result for
 * request 20483 writes a new comment count into one post of the current tab.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.RefreshListView;

import java.util.ArrayList;

/**
 * 下课聊: one page of posts a channel (the afterclass_title tabs, channels 1 to 4); the title
 * button opens PostOneActivity for the channel shown.
 */
public class AfterClassActivity extends BaseIndicatorActivity {

	/** One channel's page: its posts, paging state and views. */
	final class AfterClassState {
		/**
		 * Both fields point at the enclosing activity, so code that is given only the state can
		 * still reach it as an Activity or as a Context.
		 */
		final Activity activity = AfterClassActivity.this;
		final Context context = AfterClassActivity.this;
		final int channel;
		View rootView = null;
		RefreshListView listView = null;
		ItemViewAdapter adapter = null;
		ArrayList items = null;
		/**
		 * pageNo is the page the next loadMore asks for and starts at 0; nothing in this class
		 * moves it forward. When hasMore is false, loadMore does nothing.
		 */
		int pageNo = 0;
		boolean hasMore = true;
		// the page last asked for, so that drawing the last row twice asks only once
		int requestedPage = -1;

		AfterClassState(View rootView, int channel) {
			this.rootView = rootView;
			this.channel = channel;
		}

		final void loadMore() {
			// Drawing the last row twice with pageNo 2 asks once: the first call sets
			// requestedPage to 2, and the second call finds them equal and stops.
			if (hasMore && requestedPage != pageNo) {
				requestedPage = pageNo;
				// The progress indicator shows only for the first page, not for footer loads.
				QaApi.setShowProgress(0 == pageNo);
				QaApi.getPosts("-time", pageNo, channel, new AfterClassLoadCallback(this));
			}
		}

		/**
		 * requestedPage must go back to -1, or a refresh after the first load would find pageNo 0
		 * equal to requestedPage 0 and request nothing.
		 */
		final void refresh() {
			pageNo = 0;
			hasMore = true;
			requestedPage = -1;
			loadMore();
		}
	}

	AfterClassState[] states = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_indicator);
		String[] titles = getResources().getStringArray(R.array.afterclass_title);
		int[] layouts = new int[titles.length];
		for (int i = 0; i < layouts.length; i++) {
			layouts[i] = R.layout.afterclass_content_layout;
		}
		initIndicatorPages(layouts, titles);
		setTitleText(R.string.xiakeliao_text);
		states = new AfterClassState[titles.length];
		for (int i = 0; i < states.length; i++) {
			// Tab index i maps to channel i + 1, so the first tab is channel 1.
			states[i] = new AfterClassState(getPageView(i), i + 1);
			states[i].loadMore();
		}
		ImageButton postButton = (ImageButton) findViewById(R.id.imgbtn_base_title_id);
		postButton.setImageResource(R.drawable.word_add);
		postButton.setVisibility(View.VISIBLE);
		postButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (R.id.imgbtn_base_title_id == v.getId()) {
			Intent intent = new Intent(this, PostOneActivity.class);
			// The channel comes from the state of the tab currently shown, not from a stored
			// selection.
			intent.putExtra("channel_id", states[viewPager.getCurrentItem()].channel);
			startActivityForResult(intent, 20484);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (20484 == requestCode) {
			// back from posting to the channel shown (posted, or sent for review): it reloads
			states[viewPager.getCurrentItem()].refresh();
		} else if (20483 == requestCode && RESULT_OK == resultCode && null != data) {
			AfterClassState state = states[viewPager.getCurrentItem()];
			// When the "item" extra is missing it reads -1, and no row is touched.
			int position = data.getIntExtra("item", -1);
			if (null != state.adapter && -1 != position) {
				((FeedEntry) state.adapter.getItem(position)).commentsCount = data.getIntExtra("number_changed", 0);
				state.adapter.notifyDataSetChanged();
			}
		}
	}
}
