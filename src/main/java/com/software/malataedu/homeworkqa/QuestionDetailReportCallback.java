/*
 * Shows whether reporting a question succeeded or failed, and changes no other state.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class QuestionDetailReportCallback implements QaApi.ResponseCallback {
	final QuestionDetailActivity activity;

	QuestionDetailReportCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.context, R.string.report_success);
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.context, R.string.report_failed);
	}

}
