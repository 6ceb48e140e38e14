/*
 * Opens the answer detail for a tapped row of the question detail list.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkqa.common.FeedEntry;

final class QuestionDetailItemClickListener implements AdapterView.OnItemClickListener {
	final QuestionDetailActivity activity;

	QuestionDetailItemClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 opens nothing, and any other row must be a FeedEntry in the adapter.
		if(0 != position) {
			FeedEntry answerItem = (FeedEntry) activity.adapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("answer_id", answerItem.answerId);
			intent.putExtra("item", position);
			intent.setClass(activity, AnswerDetailActivity.class);
			// Request code 20481 lets the activity match the answer screen's result, and "item"
			// carries the row position.
			activity.startActivityForResult(intent, 20481);
		}
	}

}
