/*
 * Handles the unfollow request's reply: success shows a toast, toggles friend.followed, sets
 * followChanged and redraws the follow state; failure only shows a toast and changes nothing.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class FollowCancelCallback implements QaApi.ResponseCallback {
	final EditActivity activity;

	FollowCancelCallback(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int i, Object result) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.follower_cancel_success);
		// Toggled rather than set, so the result is "not followed" only if followed was true when
		// the request was sent.
		activity.friend.followed = !activity.friend.followed;
		activity.followChanged = true;
		activity.refreshFollowState(activity.friend);
	}

	@Override
	public final void onFailure(int i, Object errorObj) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.follower_cancel_failed);
	}
}
