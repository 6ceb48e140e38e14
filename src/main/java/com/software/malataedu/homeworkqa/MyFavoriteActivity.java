/*
 * Builds a two-page indicator screen in which each page is run by its own FavoriteState. Each
 * state fetches favourites ten at a time, ordered by "-time", appends every page to its list and
 * asks for the next while the server reports more. Row taps hand the row's tag to a post or
 * question click callback. onActivityResult maps request code 20483 to posts and 20482 to
 * questions, and drops the returned row when the Intent reports the favourite cancelled.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

import java.util.ArrayList;

/**
 * 我的收藏: the questions and the posts the user keeps, one page each; a row opens its screen, and
 * a favourite cancelled there leaves the list.
 */
public class MyFavoriteActivity extends BaseIndicatorActivity {

	/** One page of favourites: type "question" or "post". */
	final class FavoriteState implements QaApi.ResponseCallback, AdapterView.OnItemClickListener {
		final String type;
		final View rootView;
		final Activity activity = MyFavoriteActivity.this;
		final Context listContext = MyFavoriteActivity.this;
		final Context context = appContext;
		/**
		 * The adapter wraps this list itself, so a removal in onActivityResult appears once show()
		 * notifies the adapter.
		 */
		final ArrayList items = new ArrayList();
		ItemViewAdapter adapter = null;
		/**
		 * The index of the next page to request. It only rises on success, so after a failure it
		 * stays put and nothing further loads.
		 */
		int page = 0;
		// the row last opened, handed on as "item"
		int clicked = -1;

		FavoriteState(View rootView, String type) {
			this.rootView = rootView;
			this.type = type;
			((TextView) rootView.findViewById(R.id.txtview_friend_content_noinfo_id)).setText(
					"post".equals(type) ? R.string.have_no_posts : R.string.have_no_questions);
		}

		final void load() {
			// Only the first page shows the progress dialog; the pages chained from onSuccess load
			// without it.
			QaApi.setShowProgress(0 == page);
			QaApi.getUserFavorites(activity, type, "-time", 10, page, this);
		}

		/** Shows the list, or the empty text when there is nothing. */
		final void show() {
			boolean empty = items.isEmpty();
			FriendsActivity.setNoInfoVisibility(rootView, empty ? View.VISIBLE : View.GONE,
					"post".equals(type) ? R.string.have_no_posts : R.string.have_no_questions);
			ListView listView = (ListView) rootView.findViewById(R.id.listview_friend_content_id);
			listView.setVisibility(empty ? View.GONE : View.VISIBLE);
			// The adapter and click listener are set once, on the first show; later calls only
			// notify the same adapter.
			if (null == adapter) {
				adapter = new ItemViewAdapter(items, new FavoriteViewProvider(this));
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onSuccess(int statusCode, Object data) {
			ListResult result = (ListResult) data;
			if (null != result.items) {
				items.addAll(result.items);
			}
			// Example: after the first reply, page goes from 0 to 1, so the chained load() asks
			// for page 1 with no dialog.
			page++;
			show();
			// the next page follows until the server has no more
			if (result.hasMore) {
				load();
			}
		}

		@Override
		public void onFailure(int statusCode, Object data) {
			CommonUtils.showToastByResId(context, R.string.network_is_not_work);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			clicked = position;
			FavoriteViewProvider provider = new FavoriteViewProvider(this);
			if ("post".equals(type)) {
				new FavoritePostClickCallback(provider).onItemClicked(view.getTag());
			} else {
				new FavoriteQuestionClickCallback(provider).onItemClicked(view.getTag());
			}
		}
	}

	FavoriteState questions = null;
	FavoriteState posts = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_indicator);
		initIndicatorPages(new int[]{R.layout.friend_content_layout,
				R.layout.friend_content_layout}, getResources().getStringArray(R.array.favorite_title));
		setTitleText(R.string.wodeshoucang_text);
		questions = new FavoriteState(getPageView(0), "question");
		posts = new FavoriteState(getPageView(1), "post");
		questions.load();
		posts.load();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code gives no state and is ignored.
		FavoriteState state = 20483 == requestCode ? posts : 20482 == requestCode ? questions : null;
		if (Activity.RESULT_OK == resultCode && null != data && null != state) {
			int position = data.getIntExtra("item", -1);
			// A position of -1 means the extra was missing; items.remove(int) shifts the later
			// rows up by one.
			if (-1 != position && data.getBooleanExtra("cancel_changed", false)) {
				state.items.remove(position);
				state.show();
			}
		}
	}
}
