package com.software.malataedu.homeworkqa;

import android.view.View;

/**
 * Runs the activity's search again when the retry view is tapped.
 */
final class SearchRetryClickListener implements View.OnClickListener {
	final IntelligentSearchQuestionActivity activity;

	SearchRetryClickListener(IntelligentSearchQuestionActivity host) {
		activity = host;
	}

	@Override
	public final void onClick(View v) {
		IntelligentSearchQuestionActivity.retrySearch(activity);
	}

}
