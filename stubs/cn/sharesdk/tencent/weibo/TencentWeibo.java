// Stand-in written for this project for the ShareSDK sign-in and sharing service, which no
// registry serves: the name of its Tencent Weibo platform.
package cn.sharesdk.tencent.weibo;

public final class TencentWeibo {
	public static final String NAME = "TencentWeibo";

	private TencentWeibo() {
	}
}
