package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Shows the result of a follow, adopt or like action. The success and failure string ids are
 * stored in successMsgId and failureMsgId.
 */
final class QuestionDetailActionCallback implements QaApi.ResponseCallback {
	final QuestionDetailActivity activity;

	QuestionDetailActionCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		// An id of 0 means no message was set, so nothing is shown.
		if(0 != activity.successMsgId) {
			if(activity.successMsgId == R.string.caina_success) {
				activity.adoptChanged = true;
				// Setting status to -1 marks the question as adopted, which stops any further
				// adopt taps.
				activity.question.subject.status = -1;
				activity.adapter.notifyDataSetChanged();
			}
			CommonUtils.showToastByResId(activity.context, activity.successMsgId);
		}
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		if(0 != activity.failureMsgId) {
			CommonUtils.showToastByResId(activity.context, activity.failureMsgId);
		}
	}

}
