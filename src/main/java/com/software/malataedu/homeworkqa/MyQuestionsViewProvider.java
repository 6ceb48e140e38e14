/*
 * Builds rows for the my-questions list, and the activity's urlType decides each item's class and
 * binder. All branches share the activity's changeListener, and the next page is requested
 * whenever the last row is drawn.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AnswerViewBinder;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.PostItem;
import com.software.malataedu.homeworkqa.common.QuestionItem;
import com.software.malataedu.homeworkqa.common.ResponseItemBinder;

// 适配器显示回调
final class MyQuestionsViewProvider implements ItemViewAdapter.ViewProvider {
	final MyQuestionsActivity activity;

	MyQuestionsViewProvider(MyQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public View provideView(int position, View reuseView) {
		// Starts as reuseView, so a urlType other than 1, 3 or 4 returns the reused view
		// unchanged, which may be null.
		View view = reuseView;
		if(3 == activity.urlType) {
			final QuestionItem item = (QuestionItem) activity.adapter.getItem(position);
			view = ResponseItemBinder.bindQuestionItem(reuseView, activity.context, item, activity.changeListener);
			// Each tag must print as an int for MyQuestionsItemClickListener. Type 1 tags the
			// question id, so tapping an answer row opens its question.
			view.setTag(String.valueOf(item.itemId));
		} else if(1 == activity.urlType) {
			final FeedEntry item = (FeedEntry) activity.adapter.getItem(position);
			view = AnswerViewBinder.bindView(reuseView, activity.context, item, activity.changeListener);
			view.setTag(item.questionId);
		} else if(4 == activity.urlType) {
			final PostItem item = (PostItem) activity.adapter.getItem(position);
			view = ResponseItemBinder.bindAnswerItem(reuseView, activity.context, item, activity.changeListener);
			view.setTag(item.itemId);
		}
		// Unlike the 10-item check in the other providers, this has no minimum size: with 3 items,
		// drawing position 2 already requests more.
		if(position + 1 >= activity.adapter.getCount()) {
			activity.requestData();
		}
		return view;
	}
}
