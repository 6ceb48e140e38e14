/*
 * Turns a tap on a friends-list row into a follow or unfollow request for the UserInfo at that
 * position. The API call is chosen from user.followed. The reply goes to a callback built with the
 * same position, which looks up its row when the callback is created.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

/**
 * 列表项点击：关注或取消关注
 * 
 */
final class FriendItemClickListener implements
AdapterView.OnItemClickListener {
	final FriendsActivity activity;

	FriendItemClickListener(FriendsActivity host) {
		activity = host;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		UserInfo user = (UserInfo) activity.friendsAdapter.getItem(position);
		if (!user.followed) {
			QaApi.unfollowUser(activity, user.userId, 
					new CancelFollowCallback(this, position));
		} else {
			QaApi.followUser(activity, user.userId, 
					new FollowCallback(this, position));
		}
	}

}
