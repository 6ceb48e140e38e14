/*
 * Builds each row of the after-class answer list by binding the adapter's FeedEntry at that
 * position through AnswerViewBinder with a fresh CommentImageClickCallback, and asks the shared
 * state to load more once the last row is drawn.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AnswerViewBinder;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;

// 适配器显示回调
final class AfterClassViewProvider implements ItemViewAdapter.ViewProvider {
	final AfterClassActivity.AfterClassState state;

	AfterClassViewProvider(AfterClassActivity.AfterClassState state) {
		this.state = state;
	}

	@Override
	public View provideView(final int position, View reuseView) {
		final FeedEntry answerItem = (FeedEntry) this.state.adapter.getItem(position);
		final ItemClickDispatcher.ItemClickCallback handler = new CommentImageClickCallback(this);
		View answerView = AnswerViewBinder.bindAnswer(reuseView, this.state.context, answerItem, handler);
		answerView.setTag(answerItem.answerId);
		int itemCount = this.state.adapter.getCount();
		// The load runs only when the last row is drawn and the list holds at least 10 items. With
		// 10 items, position 9 gives 10 <= 10 and calls loadMore. With 8 items, nothing is
		// requested.
		if(itemCount <= position + 1 && 10 <= itemCount) {
			this.state.loadMore();
		}
		return answerView;
	}
}
