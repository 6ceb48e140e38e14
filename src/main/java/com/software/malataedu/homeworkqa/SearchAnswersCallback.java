/*
 * Copies the answer text of the first answer in the server reply into the first answer of the
 * activity's shared searchResult. It then hands searchResult to the second page and refreshes the
 * pager. Failures are ignored, so the page keeps what it had.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.model.QuestionBank;

final class SearchAnswersCallback implements QaApi.ResponseCallback {
	final IntelligentSearchQuestionActivity activity;

	SearchAnswersCallback(IntelligentSearchQuestionActivity host) {
		activity = host;
	}

	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		QuestionBank bank = (QuestionBank) responseData;
		// Both answer lists must hold at least one entry, or get(0) throws.
		activity.searchResult.getAnswers().get(0)
				.setAnswer(bank.getAnswers().get(0).getAnswer());
		activity.fragmentTwo.setData(activity.searchResult);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		return;
	}

}
