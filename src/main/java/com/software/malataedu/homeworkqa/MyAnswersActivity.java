/*
 * Shows a paged list of the user's answers, or of comments when url_type is 5, with title and
 * empty-state text taken from intent extras. requestData fetches the page numbered by page while
 * canLoad holds, passing responseCallback; onPageLoaded appends the results, sets canLoad from
 * hasMore, refreshes and advances page. refreshList wires the ListView and an ItemViewAdapter the
 * first time there is data and only notifies the adapter afterwards. onActivityResult patches the
 * counts of a single item returned from another screen instead of reloading.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AnswerItem;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

import java.util.ArrayList;

public class MyAnswersActivity extends BaseTitleBarActivity {
	private final int pageSize = 10;
	int page = 0;
	/**
	 * Once a page reports hasMore false this becomes false and requestData sends nothing more.
	 */
	boolean canLoad = true;
	ArrayList items = null;
	ItemViewAdapter adapter = null;
	private ListView listView = null;
	private int titleRes = R.string.wodehuida_text;
	private int noInfoRes = R.string.have_no_answers;
	int urlType = 0;
	ItemClickDispatcher.ItemClickCallback changeListener = new MyAnswersItemClickCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myxxxx);
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
		Intent intent = getIntent();
		if (null != intent) {
			// Missing extras keep the defaults; url type 0 selects getUserAnswers.
			titleRes = intent.getIntExtra("title_string", R.string.wodehuida_text);
			noInfoRes = intent.getIntExtra("noinfo_string", R.string.have_no_answers);
			urlType = intent.getIntExtra("url_type", 0);
		}
		setTitleText(titleRes);
		ImageView imgView = (ImageView) findViewById(R.id.imgview_my_xxxx_no_info_id);
		imgView.setVisibility(View.GONE);
		requestData();
	}

	/** 一页数据加载完成后追加到列表并刷新 */
	static void onPageLoaded(MyAnswersActivity activity, ListResult result) {
		// Items are only appended here, never cleared; page advances even when result.items is
		// null, so after the first load page is 1 and the next request shows the loading toast and
		// asks for page 1.
		activity.canLoad = result.hasMore;
		if (null != result.items) {
			if (null == activity.items)
				activity.items = new ArrayList();
			activity.items.addAll(result.items);
		}
		activity.refreshList(true);
		activity.page++;
	}

	private void showEmptyInfo(int txtResId) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_my_xxxx_no_info_id);
		// -1 hides the empty-info layout; any other value is a string resource shown in it.
		if (-1 == txtResId) {
			if (View.GONE != layout.getVisibility())
				layout.setVisibility(View.GONE);
		} else {
			if (layout.getVisibility() != View.VISIBLE)
				layout.setVisibility(View.VISIBLE);
			TextView txtInfo = (TextView) findViewById(R.id.txtview_my_xxxx_no_info_id);
			txtInfo.setText(txtResId);
		}
	}

	static void hideEmptyInfo(MyAnswersActivity activity) {
		// refreshList(false) only hides the empty-info layout and leaves the list untouched.
		activity.refreshList(false);
	}

	private void refreshList(boolean force) {
		if (!force) {
			showEmptyInfo(-1);
		} else if (null == items || 0 == items.size()) {
			showEmptyInfo(noInfoRes);
		} else {
			showEmptyInfo(-1);
			// The ListView is looked up, shown and given its click listener only once, the first
			// time there is data.
			if (null == listView) {
				listView = (ListView) findViewById(R.id.listview_my_xxxx_content_id);
				listView.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(new MyAnswersItemClickListener(this));
			}
			if (null == adapter) {
				// The adapter wraps the same items list, so later addAll plus notifyDataSetChanged
				// shows new rows without a new adapter.
				adapter = new ItemViewAdapter(items,
						new MyAnswersAdapterCallback(this));
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	final void requestData() {
		if (canLoad) {
			// The first page uses QaApi's progress indicator; later pages show a toast instead.
			if (0 == page)
				QaApi.setShowProgress(true);
			else {
				QaApi.setShowProgress(false);
				CommonUtils.showToastByResId(context, R.string.data_loading_text);
			}
			// Type 5 requests comments; any other value requests answers, both sorted by "-time".
			if (5 == urlType) {
				QaApi.getUserComments(this, "-time", page,
						responseCallback);
			} else {
				QaApi.getUserAnswers(this, "", "-time", page,
						responseCallback);
			}
		}
	}

	public QaApi.ResponseCallback responseCallback = new MyAnswersResponseCallback(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			// 20481 carries the reply count and an adoption flag back; an adopted answer gets
			// status -1.
			if (20481 == requestCode) {
				final int position = data
						.getIntExtra("item", -1);
				// -1 means the result carries no item position, so nothing is updated.
				if (-1 != position) {
					final int changedCount = data.getIntExtra(
							"number_changed", 0);
					final boolean changedAdopt = data.getBooleanExtra(
							"adopt_changed", false);
					final AnswerItem it = (AnswerItem) adapter.getItem(position);
					// The item is changed and the list redrawn only when something differs; for
					// example replyCount 3 returned as 4 becomes 4 and the adapter is notified.
					if (it.replyCount != changedCount || changedAdopt) {
						it.replyCount = changedCount;
						if (changedAdopt)
							it.status = -1;
						adapter.notifyDataSetChanged();
					}
				}
			} else if (20483 == requestCode) {
				// This request code only updates the item's commentCount.
				final int position = data
						.getIntExtra("item", -1);
				if (-1 != position) {
					final int changedCount = data.getIntExtra(
							"number_changed", 0);
					final AnswerItem it = (AnswerItem) adapter.getItem(position);
					if (it.commentCount != changedCount) {
						it.commentCount = changedCount;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
