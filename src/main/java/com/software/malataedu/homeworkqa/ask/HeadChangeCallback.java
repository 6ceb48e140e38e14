/*
 * Handles the avatar upload that ZoneFragment starts after a crop. On success the returned URL
 * replaces the current user's avatarUrl, and either outcome is reported with a toast.
 */
package com.software.malataedu.homeworkqa.ask;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class HeadChangeCallback implements QaApi.ResponseCallback
{
	final ZoneFragment owner;
	
	HeadChangeCallback(ZoneFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(int requestCode, Object obj)
	{
		// The success payload must be the new avatar URL string, or this cast throws.
		String url = (String) obj;
		AppSettings.currentUser.avatarUrl = url;
		
		CommonUtils.showToastByResId(owner.context, R.string.change_head_success);
	}

	@Override
	public void onFailure(int requestCode, Object obj)
	{
		CommonUtils.showToastByResId(owner.context, R.string.change_head_failed);
	}
}
