package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Handles followUser's result for the friend shown on the invite page. Only success changes
 * followed and followChanged.
 */
final class EditFollowCallback implements QaApi.ResponseCallback {
	final EditActivity activity;

	EditFollowCallback(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int i, Object result) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.follower_success);
		// This flips followed instead of setting true, so a repeated success would flip it back;
		// followChanged marks the change.
		activity.friend.followed = !activity.friend.followed;
		activity.followChanged = true;
		activity.refreshFollowState(activity.friend);
	}

	@Override
	public final void onFailure(int i, Object errorObj) {
		// On failure followed and followChanged stay as they were.
		CommonUtils.showToastByResId(activity.appContext,
				R.string.follower_failed);
	}
}
