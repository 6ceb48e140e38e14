package com.software.malataedu.homeworkqa;

import android.view.View;

import com.software.malataedu.homeworkqa.common.AnswerItem;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.ResponseItemBinder;

// 适配器显示回调
final class MyAnswersAdapterCallback implements ItemViewAdapter.ViewProvider {
	/**
	 * Binds an answer or reply row with its reply count; the last row asks for the next page.
	 */
	final MyAnswersActivity activity;

	MyAnswersAdapterCallback(MyAnswersActivity activity) {
		this.activity = activity;
	}

	@Override
	public View provideView(int position, View reuseView) {
		final AnswerItem item = (AnswerItem) activity.adapter.getItem(position);
		View view = ResponseItemBinder.bindDetailItemWithCount(reuseView, activity.context, item, position, activity.changeListener);
		// Binding the last row requests the next page. Each rebind of that row calls requestData
		// again, so repeated calls must be tolerated there.
		if(position + 1 >= activity.adapter.getCount()) {
			activity.requestData();
		}
		return view;
	}
}
