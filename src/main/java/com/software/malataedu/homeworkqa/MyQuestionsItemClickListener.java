/*
 * Opens the detail screen for a tapped my-questions row, using the row's tag as the id and the
 * activity's urlType to choose a post or a question.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class MyQuestionsItemClickListener implements AdapterView.OnItemClickListener {
	final MyQuestionsActivity activity;

	MyQuestionsItemClickListener(MyQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The tag must be a value whose toString parses as an int. A null tag or non-numeric text
		// throws here.
		int dataId = Integer.valueOf(view.getTag().toString());
		Log.d("MyQuestions onItemClick", "question_id = " + dataId);
		if(-1 != dataId) {
			Intent intent = new Intent();
			int requestCode = 0;
			// urlType 4 opens a post with request code 20483. Every other type opens a question
			// with 20482, and both pass the row position as "item".
			if(4 == activity.urlType) {
				intent.putExtra("item", position);
				intent.putExtra("post_id", dataId);
				intent.setClass(activity, SomeonePostActivity.class);
				requestCode = 20483;
			} else {
				intent.putExtra("item", position);
				intent.putExtra("question_id", dataId);
				intent.setClass(activity, QuestionDetailActivity.class);
				requestCode = 20482;
			}
			activity.startActivityForResult(intent, requestCode);
		}
	}

}
