/*
 * When the comment list reaches its end, it calls the activity's loadQuestion.
 * QuestionDetailLoadCallback then appends the page, because curPage is past 0.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommentListAdapter;

final class QuestionDetailEndReachedListener implements CommentListAdapter.OnEndReachedListener {
	final QuestionDetailActivity activity;

	QuestionDetailEndReachedListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEndReached() {
		// No shouldLoad check happens here, so whether more exists is decided inside loadQuestion.
		activity.loadQuestion();
	}

}
