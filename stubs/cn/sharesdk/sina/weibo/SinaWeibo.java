// Stand-in written for this project for the ShareSDK sign-in and sharing service, which no
// registry serves: the name of its Sina Weibo platform.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
	public static final String NAME = "SinaWeibo";

	private SinaWeibo() {
	}
}
