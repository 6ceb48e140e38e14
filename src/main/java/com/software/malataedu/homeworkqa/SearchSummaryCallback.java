/*
 * Puts the reply's summary into the shared searchResult, passes it to the first page and refreshes
 * the pager. On failure the pages keep their current data. This callback writes only the summary,
 * so the parts set by the other search callbacks stay as they are.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.model.QuestionBank;

final class SearchSummaryCallback implements QaApi.ResponseCallback {
	final IntelligentSearchQuestionActivity activity;

	SearchSummaryCallback(IntelligentSearchQuestionActivity host) {
		activity = host;
	}

	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		QuestionBank bank = (QuestionBank) responseData;
		// Sets the summary of the shared searchResult, which the summary page reads.
		activity.searchResult.setSummary(bank.getSummary());
		activity.fragmentOne.setData(activity.searchResult);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		return;
	}
	
}
