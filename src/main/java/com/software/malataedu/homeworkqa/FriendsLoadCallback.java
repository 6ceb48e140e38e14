/*
 * Handles one page of the friends list. It records hasMore in needLoadFriends, replaces the list
 * when the page number is 0 and appends to it otherwise. It then redraws through
 * FriendsActivity.updateFriendsList and advances friendsPage. A failure shows a network toast and
 * leaves the page number unchanged.
 */
package com.software.malataedu.homeworkqa;

import android.util.Log;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

final class FriendsLoadCallback implements
QaApi.ResponseCallback {
	final FriendsActivity activity;
	
	FriendsLoadCallback(FriendsActivity host) {
		activity = host;
	}
	
	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		Log.d("friends", responseData.toString());
		
		ListResult result = (ListResult) responseData;
		activity.needLoadFriends = result.hasMore;
		// Page 0 means a fresh load, so the old rows are dropped rather than shown twice.
		if (0 == activity.friendsPage) {
			activity.friendList.clear();
		}
		activity.friendList.addAll(result.items);

		FriendsActivity.updateFriendsList(activity);
		activity.friendsPage++;
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.network_is_not_work);
	}
	
}
