/*
 * Handles one page of the follows list. It stores hasMore in needLoadFollows, appends the page's
 * items to followList, redraws through FriendsActivity.updateFollowsList and only then advances
 * followsPage. A failure only shows a network toast and leaves the page number unchanged, so the
 * same page can be requested again.
 */
package com.software.malataedu.homeworkqa;

import android.util.Log;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

final class FollowsLoadCallback implements
QaApi.ResponseCallback {
	final FriendsActivity activity;
	
	FollowsLoadCallback(FriendsActivity host) {
		activity = host;
	}
	
	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		Log.d("follows", responseData.toString());
		
		ListResult result = (ListResult) responseData;
		activity.needLoadFollows = result.hasMore;
		activity.followList.addAll(result.items);

		FriendsActivity.updateFollowsList(activity);
		// The page number is advanced after the redraw, so updateFollowsList still sees the number
		// of the page just loaded.
		activity.followsPage++;
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.network_is_not_work);
	}
	
}
