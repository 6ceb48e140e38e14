// Stand-in written for this project for the ShareSDK sign-in and sharing service, which no
// registry serves. It reaches no server and authorises nobody by itself: the account and friend
// list that a platform reports are the ones given to it through setAccount and setFriends.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static void setConnTimeout(int millis) {
	}

	public static void setReadTimeout(int millis) {
	}

	/** The one Platform of that name; it stays signed in until removeAccount. */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	/** Gives the account that the platform's next showUser signs in; a null userId takes it away. */
	public static void setAccount(String platformName, String userId, String userName, String userIcon,
			String userGender) {
		getPlatform(platformName).offered = (userId == null) ? null
				: new PlatformDb(userId, userName, userIcon, userGender);
	}

	/** Gives the friends that listFriend pages through, each a map passed on as it is. */
	public static void setFriends(String platformName, ArrayList<HashMap<String, Object>> friends) {
		getPlatform(platformName).friends = friends;
	}
}
