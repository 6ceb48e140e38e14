/*
 * Handles a successful or failed request sent from the registration activity. On success it saves
 * the password, passes the account to AppSettings.setToken, opens the success screen and finishes
 * this one. On failure the activity shows its network error.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.QaApi;

final class RegisterPwSuccessCallback implements QaApi.ResponseCallback {

	final RegisterOrChangePWActivity activity;

	RegisterPwSuccessCallback(RegisterOrChangePWActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int arg0, Object arg1) {
		AppSettings.setPassword(activity.password);
		AppSettings.setToken(activity.account);

		Intent intent = new Intent(activity, SuccessedActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public final void onFailure(int arg0, Object arg1) {
		activity.showNetworkError();
	}

}
