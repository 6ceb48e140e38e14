/*
 * Pull-to-refresh handler that resets AnswerFragment to page 0 with more pages expected and
 * reloads, so ListDataCallback replaces the list.
 */
package com.software.malataedu.homeworkqa.ask;

import com.software.malataedu.homeworkqa.common.RefreshListView;

final class RefreshCallback implements RefreshListView.OnRefreshListener
{
	final AnswerFragment owner;
	
	RefreshCallback(AnswerFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onRefresh()
	{
		owner.pageNumber = 0;
		owner.hasMore = true;
		owner.answerList.setRefreshState(RefreshListView.MODE_REFRESH);
		owner.loadAnswers();
	}
}
