package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

/**
 * On success flips the followed flag of the row that was at the clicked position.
 */
final class FollowCallback implements QaApi.ResponseCallback {
	final FriendItemClickListener owner;
	private final UserInfo friend;
	
	FollowCallback(FriendItemClickListener host, int pos) {
		owner = host;
		friend = (UserInfo) host.activity.friendsAdapter.getItem(pos);
	}
	
	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(owner.activity.appContext,
				R.string.follower_success);
		// Update ListView show
		// The flag is toggled rather than set, on the user that was clicked.
		friend.followed = !friend.followed;
		owner.activity.friendsAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(owner.activity.appContext,
				R.string.follower_failed);
	}

}
