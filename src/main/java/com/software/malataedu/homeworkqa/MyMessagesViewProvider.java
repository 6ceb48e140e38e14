/*
 * Binds each MessageItem from the activity's adapter with the activity's shared changeListener,
 * and triggers the next page request from the activity when the last row is drawn.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;

import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.MessageItem;
import com.software.malataedu.homeworkqa.common.ResponseItemBinder;

//适配器显示回调
final class MyMessagesViewProvider implements ItemViewAdapter.ViewProvider {
	final MyMessagesActivity activity;

	MyMessagesViewProvider(MyMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public View provideView(int position, View reuseView) {
		final MessageItem messageItem = (MessageItem) activity.adapter.getItem(position);
		View messageView = ResponseItemBinder.bindMessageItem(reuseView, activity.context, messageItem, activity.changeListener);
		int itemCount = activity.adapter.getCount();
		// With at least 10 items, drawing the final row requests more. A list shorter than 10
		// never requests more from here.
		if(itemCount <= position + 1 && 10 <= itemCount) {
			activity.requestData();
		}
		return messageView;
	}
}
