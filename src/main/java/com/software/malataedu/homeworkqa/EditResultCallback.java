/*
 * Receives the edit screen's user lookup. On success the returned UserInfo becomes the activity's
 * friend; on failure friend is set to null. Either way EditActivity.refreshFriend redraws with
 * that value.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

final class EditResultCallback implements
QaApi.ResponseCallback {
	final EditActivity activity;

	EditResultCallback(EditActivity host) {
		activity = host;
	}

	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		activity.friend = (UserInfo) responseData;
		EditActivity.refreshFriend(activity, activity.friend);
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		activity.friend = null;
		EditActivity.refreshFriend(activity, null);
	}

}
