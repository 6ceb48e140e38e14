package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Removes the row at the position captured at click time once the server confirms.
 */
final class CancelFollowCallback implements QaApi.ResponseCallback {
	final FriendItemClickListener owner;
	private final int position;
	
	CancelFollowCallback(FriendItemClickListener host, int pos) {
		owner = host;
		position = pos;
	}
	
	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(
				owner.activity.appContext, R.string.follower_cancel_success);
		// Uses the captured index, so a list change between the click and the reply removes a
		// different row.
		owner.activity.friendList.remove(position);
		owner.activity.friendsAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(
				owner.activity.appContext, R.string.follower_cancel_failed);
	}

}
