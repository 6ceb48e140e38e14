package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

/**
 * On success flips the followed flag of the row at the position captured at click time.
 */
final class FollowCallback implements QaApi.ResponseCallback {
	final FriendItemClickListener owner;
	private final int position;
	
	FollowCallback(FriendItemClickListener host, int pos) {
		owner = host;
		position = pos;
	}
	
	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(owner.activity.appContext,
				R.string.follower_success);
		// Update ListView show
		UserInfo user = (UserInfo) owner.activity.friendsAdapter.getItem(position);
		// The flag is toggled rather than set, so this depends on the row not changing before the
		// reply.
		user.followed = !user.followed;
		owner.activity.friendsAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(owner.activity.appContext,
				R.string.follower_failed);
	}

}
