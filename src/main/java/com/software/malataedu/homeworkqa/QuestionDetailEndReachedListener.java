package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.ListEndNotifier;

/**
 * Loads the next part of the question when the list end is reached.
 */
final class QuestionDetailEndReachedListener implements ListEndNotifier.OnEndReachedListener {
	final QuestionDetailActivity activity;

	QuestionDetailEndReachedListener(QuestionDetailActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onEndReached() {
		activity.loadQuestion();
	}

}
