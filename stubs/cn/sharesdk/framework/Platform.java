// Stand-in written for this project for the ShareSDK sign-in and sharing service, which no
// registry serves: one sign-in and sharing platform. Results go to the listener before the call
// returns.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	/** The action that listFriend reports under; callers test it as the literal 2. */
	private static final int ACTION_FRIEND_LIST = 2;

	public static class ShareParams {
		public String text;
	}

	private final String name;
	private PlatformActionListener listener;
	private PlatformDb db;
	PlatformDb offered;
	ArrayList<HashMap<String, Object>> friends;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** True while an account is signed in. */
	public boolean isValid() {
		return db != null;
	}

	public PlatformDb getDb() {
		return (db != null) ? db : new PlatformDb(null, null, null, null);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void removeAccount() {
		db = null;
	}

	/** Signs in the account given through ShareSDK.setAccount and reports its details. */
	public void showUser(String account) {
		if (offered == null) {
			fail(ACTION_USER_INFOR, "no account to sign in on " + name);
			return;
		}
		db = offered;
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("id", db.getUserId());
		user.put("name", db.getUserName());
		user.put("icon", db.getUserIcon());
		user.put("gender", db.getUserGender());
		complete(ACTION_USER_INFOR, user);
	}

	/** Reports page `page` of `count` friends under "users", as a list of the given maps. */
	public void listFriend(int count, int page, String account) {
		if (!isValid() || friends == null) {
			fail(ACTION_FRIEND_LIST, "no friend list on " + name);
			return;
		}
		int from = Math.min(friends.size(), Math.max(0, page) * count);
		int to = Math.min(friends.size(), from + count);
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("users", new ArrayList<HashMap<String, Object>>(friends.subList(from, to)));
		complete(ACTION_FRIEND_LIST, result);
	}

	public void share(ShareParams params) {
		if (!isValid()) {
			fail(ACTION_SHARE, "not signed in on " + name);
			return;
		}
		Log.i("ShareSDK", params.text);
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("text", params.text);
		complete(ACTION_SHARE, result);
	}

	private void complete(int action, HashMap<String, Object> result) {
		if (listener != null) {
			listener.onComplete(this, action, result);
		}
	}

	private void fail(int action, String why) {
		if (listener != null) {
			listener.onError(this, action, new IllegalStateException(why));
		}
	}
}
