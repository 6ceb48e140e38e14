package com.software.malataedu.homeworkqa.ask;

import android.view.View;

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
		// Resets paging, scrolls to the top, then loads page 0 again.
		owner.hasMore = true;
		owner.pageNumber = 0;
		owner.answerList.setRefreshState(1);
		owner.answerList.setSelection(0);
		owner.loadAnswers();
	}
}
