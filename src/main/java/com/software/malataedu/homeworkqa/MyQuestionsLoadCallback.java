/*
 * Passes a loaded page of my-questions to the activity's static onPageLoaded. A failure shows a
 * network toast and hides the empty-list info.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

final class MyQuestionsLoadCallback implements QaApi.ResponseCallback {
	final MyQuestionsActivity activity;

	MyQuestionsLoadCallback(MyQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		MyQuestionsActivity.onPageLoaded(activity, (ListResult) data);
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.context, R.string.network_is_not_work);
		MyQuestionsActivity.hideEmptyInfo(activity);
	}

}
