/*
 * Reports the result of sending feedback. Success shows a toast and closes the activity, and
 * failure only shows a toast, leaving the activity open.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class QAFeedbackResponseCallback implements QaApi.ResponseCallback {
	final QAFeedbackActivity activity;

	QAFeedbackResponseCallback(QAFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.appContext, R.string.feedback_is_success);
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.appContext, R.string.feedback_is_failed);
	}

}
