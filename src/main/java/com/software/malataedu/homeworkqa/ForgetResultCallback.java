/*
 * When the request succeeds, returns the entered phone to the caller as the "result_content" extra
 * with RESULT_OK and closes the activity. On failure it only shows a network toast, and the screen
 * stays open for another try.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Intent;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class ForgetResultCallback implements
QaApi.ResponseCallback {
	final ForgetOrBindingActivity activity;
	
	ForgetResultCallback(ForgetOrBindingActivity host) {
		activity = host;
	}
	
	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("result_content", activity.phone);
		activity.setResult(Activity.RESULT_OK, returnIntent);
		activity.finish();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.network_is_not_work);
	}

}
