package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class PostOneResponseCallback implements QaApi.ResponseCallback {
	final PostOneActivity activity;

	PostOneResponseCallback(PostOneActivity activity) {
		this.activity = activity;
	}

	/**
	 * When debug is off, the post is reported as under review and finishWithPostResult is not
	 * called, so the screen stays open.
	 */
	@Override
	public void onSuccess(int statusCode, Object data) {
		if(CommonUtils.isDebugEnabled) {
			CommonUtils.showToastByResId(activity.appContext, R.string.post_one_is_success);
			activity.finishWithPostResult();
		} else {
			CommonUtils.showToastByResId(activity.appContext, R.string.post_one_auditing);
		}
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.appContext, R.string.post_one_is_failed);
	}

}
