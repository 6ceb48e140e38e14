/*
 * Builds each answer row for AnswerFragment's list through AnswerViewBinder and tags it with its
 * question id. When the last row is drawn, it asks the fragment to load the next page.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.View;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AnswerViewBinder;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;

final class AnswerListViewProvider implements ItemViewAdapter.ViewProvider
{
	final AnswerFragment owner;
	
	AnswerListViewProvider(AnswerFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public View provideView(int position, View convertView)
	{
		FeedEntry item = (FeedEntry) owner.answerAdapter.getItem(position);
		View itemView = AnswerViewBinder.bindView(convertView, owner.context, item, owner.selectListener);
		// ListItemClickListener reads this tag back as the question id to open.
		itemView.setTag(item.questionId);

		// 预加载
		int count = owner.answerAdapter.getCount();
		// True only when position is the last index and at least 10 rows exist. For example, with
		// count 10, position 9 triggers a load and position 8 does not.
		if (!(count > position + 1) && 10 <= count)
		{
			owner.loadAnswers();
		}

		return itemView;
	}
}
