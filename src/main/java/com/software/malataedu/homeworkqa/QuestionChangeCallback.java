/*
 * Handles the change-question reply: success resets the loading animation and then either applies
 * the result or reports that it is under audit; failure only shows a toast.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class QuestionChangeCallback implements QaApi.ResponseCallback {
	final AnswerDetailActivity activity;

	QuestionChangeCallback(AnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int i, Object result) {
		activity.resetLoadingAnim();
		// With isDebugEnabled set, the change is treated as applied at once and the result goes to
		// handleAnswerSubmitted; otherwise the user is only told the change awaits audit.
		if (CommonUtils.isDebugEnabled) {
			CommonUtils.showToastByResId(activity.appContext, R.string.change_question_success);
			AnswerDetailActivity.handleAnswerSubmitted(activity, result);
			return;
		}
		CommonUtils.showToastByResId(activity.appContext, R.string.change_question_auditing);
	}

	@Override
	public final void onFailure(int i, Object errorObj) {
		CommonUtils.showToastByResId(activity.appContext, R.string.change_question_failed);
	}
}
