// Stand-in written for this project for the ShareSDK sign-in and sharing service, which no
// registry serves: the listener that a Platform reports its results to.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable error);

	void onCancel(Platform platform, int action);
}
