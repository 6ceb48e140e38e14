package com.software.malataedu.homeworkqa;

import java.util.ArrayList;
import java.util.Map;

/** SinaActionListener's job for Tencent Weibo, whose friends fill mFriendsListTencent. */
final class TencentActionListener extends SinaActionListener {

	TencentActionListener(InviteActivity activity) {
		super(activity);
	}

	/**
	 * Only the list and the key names differ. Message posting is inherited from
	 * SinaActionListener.
	 */
	@Override
	ArrayList friendsList() {
		return activity.mFriendsListTencent;
	}

	/** One Tencent friend: nick, name (the account to @), openid, head. */
	@Override
	InviteActivity.ContactItem toContact(Map user) {
		InviteActivity.ContactItem item = activity.new ContactItem();
		item.name = String.valueOf(user.get("nick"));
		item.screenName = String.valueOf(user.get("name"));
		item.uid = String.valueOf(user.get("openid"));
		item.icon = String.valueOf(user.get("head"));
		return item;
	}
}
