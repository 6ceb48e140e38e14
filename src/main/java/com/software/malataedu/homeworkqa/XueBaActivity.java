/*
 * Shows a paged list loaded with QaApi.getFriends and, on finish, returns resultCount, nameList
 * and resultIds to the caller. The caller's "max_num" and "id" extras set the size of the result
 * arrays and the ids passed in; takeInputId uses up those ids one match at a time.
 * XueBaLoadCallback, the row classes and the item click listener all work on this activity's
 * fields. refreshListView builds the list on the first refresh that has data.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.QaApi;

import java.util.ArrayList;

public class XueBaActivity extends Activity implements
View.OnClickListener {
	Context appContext = null;

	ListView listView = null;
	ItemViewAdapter adapter = null;
	ArrayList dataList = null;

	int pageIndex = 0;
	boolean needLoad = true;

	int maxNum = 3;
	String[] nameList = null;
	int[] resultIds = null;
	int resultCount = 0;
	int[] inputIds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xueba);

		appContext = this.getApplicationContext();

		// get input data
		Intent input = this.getIntent();
		if (null != input) {
			// Without the extra the limit stays 3. A missing "id" array leaves inputIds null,
			// which takeInputId treats as having no ids.
			maxNum = input.getIntExtra("max_num", 3);
			inputIds = input
					.getIntArrayExtra("id");
		}

		// Both result arrays are sized once here to maxNum slots; a negative max_num would throw
		// at this point.
		resultIds = new int[maxNum];
		nameList = new String[maxNum];

		dataList = new ArrayList();

		// Back button listener
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_xueba_backbar_id);
		backButton.setOnClickListener(this);

		// 隐藏无内容提示
		setNoInfoVisibility(View.GONE);
		TextView noFriendsView = (TextView) findViewById(R.id.txtview_friend_content_noinfo_id);
		noFriendsView.setText(R.string.friends_no_friends);

		// On create pageIndex is 0 and needLoad is true, so the first page is always requested
		// with the progress indicator shown; the toast branch applies only to later pages.
		if (needLoad) {
			if (0 == pageIndex) {
				QaApi.setShowProgress(true);
			} else {
				QaApi.setShowProgress(false);
				CommonUtils.showToastByResId(
						appContext, R.string.data_loading_text);
			}

			QaApi.getFriends(this, pageIndex,
					new XueBaLoadCallback(this));
		}
	}

	/**
	 * 若 id 在传入的 id 列表中，将其标记为 -1 并返回 true
	 */
	static boolean takeInputId(XueBaActivity activity, int id) {
		// Example: inputIds {5, 7, 5} with id 5 sets the first 5 to -1 and returns true. A second
		// call matches the other 5, and a third returns false. Null inputIds always gives false.
		if (activity.inputIds != null) {
			int length = activity.inputIds.length;
			for (int index = 0; index < length; index++) {
				if (id == activity.inputIds[index]) {
					activity.inputIds[index] = -1;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 更新无内容页面显示
	 * 
	 * @param visibility
	 *            View.GONE | View.VISIBLE
	 */
	final void setNoInfoVisibility(int visibility) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_friend_content_noinfo_id);
		int curvisible = layout.getVisibility();
		// Nothing is done when the layout already has the requested visibility, so the text is
		// reset only when the notice actually appears.
		if (visibility != curvisible) {
			layout.setVisibility(visibility);
			if (View.VISIBLE == visibility) {
				TextView warnText = (TextView) findViewById(R.id.txtview_friend_content_noinfo_id);
				warnText.setText(R.string.friends_no_friends);
			}
		}
	}

	/**
	 * 有数据时刷新列表，否则显示无内容提示
	 */
	static void refreshListView(XueBaActivity activity) {
		// A null or empty list shows the no-content notice instead of the list.
		if (activity.dataList != null && activity.dataList.size() != 0) {
			activity.setNoInfoVisibility(View.GONE);
			// The list view and its item listener are set up once, on the first refresh that has
			// data.
			if (activity.listView == null) {
				activity.listView = (ListView) activity.findViewById(R.id.listview_friend_content_id);
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.setOnItemClickListener(new XueBaItemClickListener(activity));
			}
			// The first refresh wraps dataList in a new adapter; later refreshes only notify it,
			// so they depend on dataList still being the same list object.
			if (activity.adapter == null) {
				LayoutInflater inflater = LayoutInflater.from(activity.appContext);
				XueBaItemViewFactory provider = new XueBaItemViewFactory(activity, inflater);
				activity.adapter = new ItemViewAdapter(activity.dataList, provider);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.setNoInfoVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		// With resultCount 0 no result is set, so the caller gets the default canceled result.
		if (resultCount > 0) {
			Intent returnIntent = new Intent();
			returnIntent
					.putExtra("number", resultCount);
			returnIntent.putExtra("xueba",
					nameList);
			returnIntent.putExtra("id",
					resultIds);
			setResult(Activity.RESULT_OK, returnIntent);
		}

		super.finish();

		// Overriding the transition after super.finish() makes the closing screen slide out to the
		// right.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_xueba_backbar_id:
			this.finish();
			break;
		default:
			// an avatar: its tag is the user's id
			if (v.getTag() instanceof String) {
				Intent intent = new Intent(this, SomeoneDataActivity.class);
				// Integer.valueOf parses the tag as a decimal int, so "42" gives 42, and throws
				// NumberFormatException on any other text.
				intent.putExtra("user_id", Integer.valueOf((String) v.getTag()));
				startActivity(intent);
			}
			break;
		}
	}
	
}
