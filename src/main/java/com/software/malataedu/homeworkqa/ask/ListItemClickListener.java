/*
 * Opens QuestionDetailActivity for a tapped answer row. It passes the adapter position minus one
 * and the question id that AnswerListViewProvider stored in the row's tag.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkqa.QuestionDetailActivity;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{
	final AnswerFragment owner;
	
	ListItemClickListener(AnswerFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id)
	{
		Intent intent = new Intent();
		intent.putExtra("item", position - 1);
		intent.putExtra("question_id", (Integer) v.getTag());
		intent.setClass(owner.context, QuestionDetailActivity.class);
		
		// The result comes back to AnswerFragment under request code 20482.
		owner.startActivityForResult(intent, 20482);
	}
}
