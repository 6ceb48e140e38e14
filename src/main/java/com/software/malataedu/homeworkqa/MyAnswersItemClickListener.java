/*
 * Opens the detail screen for a tapped my-answers row, sending the row's position as the "item"
 * extra and request code 20482 or 20481 for the activity's onActivityResult.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkqa.common.AnswerItem;

/**
 * Opens the tapped answer (url_type 0) or the question of the tapped reply (url_type 5).
 */
final class MyAnswersItemClickListener implements AdapterView.OnItemClickListener {
	final MyAnswersActivity activity;

	MyAnswersItemClickListener(MyAnswersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AnswerItem item = (AnswerItem) activity.adapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("item", position);
		// Any urlType other than 5, not only 0, takes the answer branch and reads answerId.
		if(5 == activity.urlType) {
			intent.putExtra("question_id", item.itemId);
			intent.setClass(activity, QuestionDetailActivity.class);
			activity.startActivityForResult(intent, 20482);
		} else {
			intent.putExtra("answer_id", item.answerId);
			intent.setClass(activity, AnswerDetailActivity.class);
			activity.startActivityForResult(intent, 20481);
		}
	}

}
