/*
 * Shows the user's messages fetched through QaApi.getMessages, with a refresh button and a
 * broadcast receiver that both call reload, which resets paging and fetches page 0 again.
 * showMessages switches between the list and the empty-info text depending on pageResult, creating
 * the adapter once and only notifying it afterwards. requestData runs only while canLoad holds and
 * uses the progress indicator on page 0 and a toast on later pages.
 */
package com.software.malataedu.homeworkqa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

public class MyMessagesActivity extends BaseTitleBarActivity {
	final int pageSize = 10;
	int page = 0;
	boolean canLoad = true;
	ListView listView = null;
	ItemViewAdapter adapter = null;
	/**
	 * Loaded result read by showMessages; the adapter is built over its items list on the first
	 * non-empty show.
	 */
	ListResult pageResult = null;
	RecordPlayer recordPlayer = null;
	UpdateReceiver updateReceiver = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myxxxx);
		setTitleText(R.string.mymessage_title_text);
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
		initRightButton(R.id.imgbtn_my_xxxx_title_right_id,
				R.drawable.btn_refresh_selector);
		requestData();
		updateReceiver = new UpdateReceiver();
		IntentFilter filter = new IntentFilter("com.software.malataedu.homeworkqa.activity.UPDATE");
		// Registered in onCreate and unregistered in onDestroy.
		this.registerReceiver(updateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	private final class UpdateReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			final Bundle bundle = intent.getExtras();
			// Only broadcasts whose extras carry update set to true trigger a reload.
			if (bundle.getBoolean("update")) {
				reload();
			}
		}
	}

	/** 根据已加载的消息显示列表，没有消息时显示提示 */
	static void showMessages(MyMessagesActivity activity) {
		RelativeLayout emptyLayout = (RelativeLayout) activity.findViewById(R.id.layout_my_xxxx_no_info_id);
		// The ListView is looked up again on each call rather than cached once.
		activity.listView = (ListView) activity.findViewById(R.id.listview_my_xxxx_content_id);
		boolean isEmpty;
		if (null != activity.pageResult && null != activity.pageResult.items
				&& 0 != activity.pageResult.items.size()) {
			emptyLayout.setVisibility(View.GONE);
			// The click listener is attached whenever the list turns visible, that is on the first
			// show or after the empty state had hidden it.
			if (activity.listView.getVisibility() != View.VISIBLE) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.setOnItemClickListener(new MyMessagesItemClickListener(activity));
			}
			if (null == activity.adapter) {
				activity.adapter = new ItemViewAdapter(activity.pageResult.items,
						new MyMessagesViewProvider(activity));
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			isEmpty = false;
		} else {
			isEmpty = true;
		}
		// With no items both the empty text is shown and the list is hidden, so stale rows do not
		// stay on screen.
		if (isEmpty) {
			emptyLayout.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			TextView txtInfo = (TextView) activity
					.findViewById(R.id.txtview_my_xxxx_no_info_id);
			txtInfo.setText(R.string.mymessage_none_info);
		}
	}

	final void requestData() {
		if (canLoad) {
			if (0 == page) {
				QaApi.setShowProgress(true);
			} else {
				QaApi.setShowProgress(false);
				CommonUtils.showToastByResId(context, R.string.data_loading_text);
			}
			QaApi.getMessages(this, page,
					new MyMessagesLoadCallback(this));
		}
	}

	/**
	 * canLoad is reset so a reload still requests even after the last page was reached, and page 0
	 * brings back the progress indicator.
	 */
	private void reload() {
		canLoad = true;
		page = 0;
		requestData();
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastClick())
			return;
		// 防止重复快速点击
		super.onClick(v);
		if (R.id.imgbtn_my_xxxx_title_right_id == v.getId())
			reload();
	}

	ItemClickDispatcher.ItemClickCallback changeListener = new MessagesItemClickCallback(this);

	@Override
	protected void onPause() {
		// The player is stopped and dropped on pause so it does not outlive the visible screen.
		if (null != recordPlayer) {
			recordPlayer.stop();
			recordPlayer = null;
		}
		super.onPause();
	}
}
