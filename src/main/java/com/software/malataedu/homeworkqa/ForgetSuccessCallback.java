/*
 * Runs after the server accepts the new password. It saves the password in AppSettings, opens
 * SuccessedActivity with "parent" set to "ForgetPassword", and finishes this screen, so back does
 * not return to the form. On failure it shows a password error toast and leaves the entered values
 * as they are.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class ForgetSuccessCallback implements
QaApi.ResponseCallback {
	final ForgetOrBindingActivity activity;

	ForgetSuccessCallback(ForgetOrBindingActivity host) {
		activity = host;
	}

	@Override
	public final void onSuccess(int statusCode, Object responseData) {
		AppSettings.setPassword(activity.password);
		Intent toSuccessed = new Intent();
		toSuccessed.putExtra("parent", "ForgetPassword");
		toSuccessed.setClass(activity, SuccessedActivity.class);
		activity.startActivity(toSuccessed);
		activity.finish();
	}

	@Override
	public final void onFailure(int statusCode, Object responseData) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.forget_submit_password_error);
	}

}
