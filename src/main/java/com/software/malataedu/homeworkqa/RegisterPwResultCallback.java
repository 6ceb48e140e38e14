/*
 * Handles the server reply to a password change. On success it shows a toast, returns the new
 * password to the caller under result_content with RESULT_OK, and finishes the screen. On failure
 * it only shows a toast and the screen stays open.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Intent;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class RegisterPwResultCallback implements QaApi.ResponseCallback {
	final RegisterOrChangePWActivity activity;

	RegisterPwResultCallback(RegisterOrChangePWActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int arg0, Object arg1) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.change_password_success);
		Intent intent = new Intent();
		intent.putExtra("result_content", activity.password);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public final void onFailure(int arg0, Object arg1) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.change_password_failed);
	}

}
