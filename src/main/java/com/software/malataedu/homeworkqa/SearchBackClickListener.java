package com.software.malataedu.homeworkqa;

import android.view.View;

/**
 * Leaves the search result screen when its back button is tapped.
 */
final class SearchBackClickListener implements View.OnClickListener {
	final IntelligentSearchQuestionActivity activity;

	SearchBackClickListener(IntelligentSearchQuestionActivity host) {
		activity = host;
	}

	@Override
	public final void onClick(View v) {
		// Leaving is handed to exitSearch; this listener holds no state of its own.
		IntelligentSearchQuestionActivity.exitSearch(activity);
	}

}
