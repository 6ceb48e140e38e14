/*
 * Lists the user's questions, assists or posts according to url_type 3, 1 or 4, defaulting to 3,
 * with title and empty-state text from intent extras. Paging follows requestData, the response
 * callback and onPageLoaded, which appends results, clears old ones on page 0, refreshes and
 * advances page. onActivityResult casts the returned item to QuestionItem, FeedEntry or PostItem
 * depending on the request code and list type, and patches its counts in place. Any recordPlayer
 * is stopped and dropped in onPause.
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

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.PostItem;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionItem;

import java.util.ArrayList;

public class MyQuestionsActivity extends BaseTitleBarActivity {
	int page = 0;
	boolean canLoad = true;
	ArrayList items = null;
	ItemViewAdapter adapter = null;
	private ListView listView = null;
	private int titleRes = R.string.wodetiwen_text;
	private int noInfoRes = R.string.have_no_questions;
	int urlType = 3;
	RecordPlayer recordPlayer = null;

	ItemClickDispatcher.ItemClickCallback changeListener = new MyQuestionsClickCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myxxxx);
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
		Intent intent = getIntent();
		if (null != intent) {
			titleRes = intent.getIntExtra("title_string", R.string.wodetiwen_text);
			noInfoRes = intent.getIntExtra("noinfo_string", R.string.have_no_questions);
			// A url type other than 3, 1 or 4 makes requestData send no request at all.
			urlType = intent.getIntExtra("url_type", 3);
		}
		setTitleText(titleRes);
		ImageView imgView = (ImageView) findViewById(R.id.imgview_my_xxxx_no_info_id);
		imgView.setVisibility(View.GONE);
		requestData();
	}

	@Override
	protected void onPause() {
		if (null != recordPlayer) {
			recordPlayer.stop();
			recordPlayer = null;
		}
		super.onPause();
	}


	private void showEmptyInfo(int txtResId) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_my_xxxx_no_info_id);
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

	static void hideEmptyInfo(MyQuestionsActivity activity) {
		activity.refreshList(false);
	}

	private void refreshList(boolean force) {
		if (!force) {
			showEmptyInfo(-1);
		} else if (null == items || 0 == items.size()) {
			showEmptyInfo(noInfoRes);
		} else {
			showEmptyInfo(-1);
			if (null == listView) {
				listView = (ListView) findViewById(R.id.listview_my_xxxx_content_id);
				listView.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(new MyQuestionsItemClickListener(this));
			}
			if (null == adapter) {
				adapter = new ItemViewAdapter(items, new MyQuestionsViewProvider(this));
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** 一页数据加载完成后更新列表，第一页时先清空旧数据 */
	static void onPageLoaded(MyQuestionsActivity activity, ListResult result) {
		// On page 0 with an existing list the old items are cleared before adding, so the adapter,
		// which holds the same list, shows fresh data; on the very first load items is null and a
		// new list is created.
		activity.canLoad = result.hasMore;
		if (null != result.items) {
			if (null == activity.items)
				activity.items = new ArrayList();
			else if (0 == activity.page)
				activity.items.clear();
			activity.items.addAll(result.items);
		}
		// Refresh and page increment happen even when result.items is null.
		activity.refreshList(true);
		activity.page++;
	}

	final void requestData() {
		if (canLoad) {
			if (0 == page)
				QaApi.setShowProgress(true);
			else {
				QaApi.setShowProgress(false);
				CommonUtils.showToastByResId(context, R.string.data_loading_text);
			}
			// Each list type has its own QaApi call, all sorted by "-time" and answered through
			// the same responseCallback.
			if (3 == urlType) {
				QaApi.getUserQuestions(this, "", "-time", page,
						responseCallback);
			} else if (1 == urlType) {
				QaApi.getUserAssists(this, "", "-time", page,
						responseCallback);
			} else if (4 == urlType) {
				QaApi.getUserPosts(this, "", "-time", page,
						responseCallback);
			}
		}
	}

	private QaApi.ResponseCallback responseCallback = new MyQuestionsLoadCallback(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			// Position and number_changed are read before the request code is checked because both
			// codes use them; -1 means no item to update.
			final int position = data
					.getIntExtra("item", -1);
			if (-1 != position) {
				final int changedCount = data.getIntExtra(
						"number_changed", 0);
				// 20482 returns an answer count plus adoption flag for questions, or the answer count
				// for assists; adopted questions get status -1.
				if (20482 == requestCode) {
					// For questions the count and the adoption flag both matter; for example
					// answerCount 2 returned as 2 with adopt_changed true still sets status -1 and
					// redraws.
					if (3 == urlType) {
						QuestionItem qi = (QuestionItem) adapter.getItem(position);
						final boolean changedAdopt = data.getBooleanExtra(
								"adopt_changed", false);
						if (qi.answerCount != changedCount || changedAdopt) {
							qi.answerCount = changedCount;
							if (changedAdopt)
								qi.status = -1;
							adapter.notifyDataSetChanged();
						}
					} else if (1 == urlType) {
						FeedEntry fe = (FeedEntry) adapter.getItem(position);
						if (fe.answerCount != changedCount) {
							fe.answerCount = changedCount;
							adapter.notifyDataSetChanged();
						}
					}
				} else if (20483 == requestCode) {
					// This request code treats the item as a PostItem and updates only its
					// answerCount.
					PostItem pi = (PostItem) adapter.getItem(position);
					if (pi.answerCount != changedCount) {
						pi.answerCount = changedCount;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
