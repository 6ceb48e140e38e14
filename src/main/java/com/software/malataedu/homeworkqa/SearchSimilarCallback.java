/*
 * Replaces the question list of the shared searchResult with the questions from the reply, passes
 * searchResult to the third page and refreshes the pager. A failed request changes nothing.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.model.QuestionBank;

final class SearchSimilarCallback implements
QaApi.ResponseCallback {
	final IntelligentSearchQuestionActivity activity;
	
	SearchSimilarCallback(IntelligentSearchQuestionActivity host) {
		activity = host;
	}
	
	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		QuestionBank bank = (QuestionBank) responseData;
		activity.searchResult.setQuestions(bank.getQuestions());
		activity.fragmentThree.setData(activity.searchResult);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		return;
	}
	
}
