package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Removes the row that was at the clicked position once the server confirms.
 */
final class CancelFollowCallback implements QaApi.ResponseCallback {
	final FriendItemClickListener owner;
	private final Object friend;
	
	CancelFollowCallback(FriendItemClickListener host, int pos) {
		owner = host;
		friend = host.activity.friendsAdapter.getItem(pos);
	}
	
	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(
				owner.activity.appContext, R.string.follower_cancel_success);
		// The row is removed by what it holds, as the list may change between the click and the
		// reply.
		owner.activity.friendList.remove(friend);
		owner.activity.friendsAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(
				owner.activity.appContext, R.string.follower_cancel_failed);
	}

}
