package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Shows the result of a follow, adopt or like action. The success and failure string ids are
 * stored in pageIndex and pageSize.
 */
final class QuestionDetailActionCallback implements QaApi.ResponseCallback {
	final QuestionDetailActivity activity;

	QuestionDetailActionCallback(QuestionDetailActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		// An id of 0 means no message was set, so nothing is shown.
		if(0 != activity.pageIndex) {
			if(activity.pageIndex == R.string.caina_success) {
				activity.adoptChanged = true;
				// Setting status to -1 marks the question as adopted, which stops any further
				// adopt taps.
				activity.question.subject.status = -1;
				activity.adapter.notifyDataSetChanged();
			}
			CommonUtils.showToastByResId(activity.context, activity.pageIndex);
		}
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		if(0 != activity.pageSize) {
			CommonUtils.showToastByResId(activity.context, activity.pageSize);
		}
	}

}
