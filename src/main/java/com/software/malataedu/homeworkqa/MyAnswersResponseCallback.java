package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Passes the list result to the activity, or shows a toast and hides the empty text.
 */
final class MyAnswersResponseCallback implements QaApi.ResponseCallback {
	final MyAnswersActivity activity;

	MyAnswersResponseCallback(MyAnswersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		// The activity's static helpers take the activity as an argument.
		MyAnswersActivity.onPageLoaded(activity, (ListResult) data);
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		// The empty text is hidden after a failure, so a failed load is not shown as an empty
		// list.
		CommonUtils.showToastByResId(activity.context, R.string.network_is_not_work);
		MyAnswersActivity.hideEmptyInfo(activity);
	}

}
