// Stand-in written for this project for the ShareSDK sign-in and sharing service, which no
// registry serves: the account that a platform has signed in.
package cn.sharesdk.framework;

public class PlatformDb {
	private final String userId;
	private final String userName;
	private final String userIcon;
	private final String userGender;

	PlatformDb(String userId, String userName, String userIcon, String userGender) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
		this.userGender = userGender;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserGender() {
		return userGender;
	}
}
