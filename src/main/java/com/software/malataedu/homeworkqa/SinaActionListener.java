/*
 * Fills a friend list from a sharing platform and forwards each action's outcome to
 * InviteActivity's handler as a Message, so the activity reacts on that handler's thread.
 * TencentActionListener reuses this flow by overriding friendsList() and toContact() for its own
 * list and field names.
 */
package com.software.malataedu.homeworkqa;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands Sina Weibo results to InviteActivity's handler: what 1 complete, 2 error, 3 cancel, arg1
 * the action, obj the platform. A friend page (action 2) replaces mFriendsListSina first.
 */
class SinaActionListener implements PlatformActionListener {
	final InviteActivity activity;

	SinaActionListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (2 == action) {
			ArrayList list = friendsList();
			// The list is cleared even when the reply has no users list, leaving it empty in that
			// case.
			list.clear();
			Object users = res.get("users");
			if (users instanceof ArrayList) {
				for (Object user : (ArrayList) users) {
					list.add(toContact((Map) user));
				}
			}
		}
		// The message goes out after the list is filled, so the handler already sees the new
		// friends.
		post(1, action, platform);
	}

	@Override
	public final void onError(Platform platform, int action, Throwable t) {
		post(2, action, platform);
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		post(3, action, platform);
	}

	private void post(int what, int action, Platform platform) {
		// arg2 is always 0; the receiver reads the outcome from what and the action from arg1.
		Message msg = activity.mInviteHandler.obtainMessage(what, action, 0, platform);
		activity.mInviteHandler.sendMessage(msg);
	}

	ArrayList friendsList() {
		return activity.mFriendsListSina;
	}

	/** One Sina friend: name, screen_name (the name to @), id, profile_image_url. */
	InviteActivity.ContactItem toContact(Map user) {
		InviteActivity.ContactItem item = activity.new ContactItem();
		// String.valueOf turns a missing key into the text "null" rather than a null field.
		item.name = String.valueOf(user.get("name"));
		item.screenName = String.valueOf(user.get("screen_name"));
		item.uid = String.valueOf(user.get("id"));
		item.icon = String.valueOf(user.get("profile_image_url"));
		return item;
	}
}
