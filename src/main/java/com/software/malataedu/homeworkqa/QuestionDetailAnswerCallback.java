/*
 * Handles the result of posting an answer on the question detail screen.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.FlaggedQuestionItem;
import com.software.malataedu.homeworkqa.common.QaApi;

final class QuestionDetailAnswerCallback implements QaApi.ResponseCallback {
	final QuestionDetailActivity activity;

	QuestionDetailAnswerCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		// Input is reset on every success, but on failure it is kept.
		activity.resetInput();
		if(CommonUtils.isDebugEnabled) {
			CommonUtils.showToastByResId(activity.context, R.string.answer_question_success);
			// The added answer must be a FlaggedQuestionItem. When debug is off, the answer is
			// only reported as under review and is not added to the list.
			activity.addAnswer((FlaggedQuestionItem) data);
		} else {
			CommonUtils.showToastByResId(activity.context, R.string.answer_question_auditing);
		}
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.context, R.string.answer_question_failed);
	}

}
