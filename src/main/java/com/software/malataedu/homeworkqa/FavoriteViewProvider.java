/*
 * Builds rows for the favorites list from FavoriteState. state.type chooses whether each row is a
 * post bound with FavoritePostClickCallback or a question bound with
 * FavoriteQuestionClickCallback, and both callbacks read the same state through this provider.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;

import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.PostItem;
import com.software.malataedu.homeworkqa.common.QuestionItem;
import com.software.malataedu.homeworkqa.common.ResponseItemBinder;

// 适配器显示回调
final class FavoriteViewProvider implements ItemViewAdapter.ViewProvider {
	final MyFavoriteActivity.FavoriteState state;

	FavoriteViewProvider(MyFavoriteActivity.FavoriteState state) {
		this.state = state;
	}

	@Override
	public View provideView(int position, View reuseView) {
		View view;
		// state.type must be non-null. Any value other than "post" is treated as a question list,
		// so every adapter item must then be a QuestionItem or the cast fails.
		if(state.type.equals("post")) {
			final PostItem item = (PostItem) state.adapter.getItem(position);
			ItemClickDispatcher.ItemClickCallback callback = new FavoritePostClickCallback(this);
			view = ResponseItemBinder.bindAnswerItem(reuseView, state.listContext, item, callback);
			// Each row is tagged with its item id. A new callback is made on every bind, including
			// when a view is reused.
			view.setTag(item.itemId);
		} else {
			final QuestionItem item = (QuestionItem) state.adapter.getItem(position);
			ItemClickDispatcher.ItemClickCallback callback = new FavoriteQuestionClickCallback(this);
			view = ResponseItemBinder.bindQuestionItem(reuseView, state.listContext, item, callback);
			view.setTag(item.itemId);
		}
		return view;
	}
}
