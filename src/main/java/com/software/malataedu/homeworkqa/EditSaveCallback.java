/*
 * Handles the save request's reply: success returns resultIntent to the caller as RESULT_OK and
 * closes the edit screen; failure only shows a network toast and leaves the screen open.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class EditSaveCallback implements QaApi.ResponseCallback {
	final EditActivity activity;

	EditSaveCallback(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int i, Object result) {
		activity.setResult(Activity.RESULT_OK, activity.resultIntent);
		activity.finish();
	}

	@Override
	public final void onFailure(int i, Object errorObj) {
		CommonUtils.showToastByResId(activity.appContext,
				R.string.network_is_not_work);
	}
}
