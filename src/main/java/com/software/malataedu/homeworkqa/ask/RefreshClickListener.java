/*
 * Does the same reset as RefreshCallback but is triggered by a click. It also scrolls the list
 * back to the first row before reloading.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.View;

import com.software.malataedu.homeworkqa.common.RefreshListView;

final class RefreshClickListener implements View.OnClickListener
{
	final AnswerFragment owner;
	
	RefreshClickListener(AnswerFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.hasMore = true;
		owner.pageNumber = 0;
		owner.answerList.setRefreshState(RefreshListView.MODE_REFRESH);
		owner.answerList.setSelection(0);
		owner.loadAnswers();
	}
}
