/*
 * Writes the registration token, or the error code and message, to the debug log under the
 * TPushReceiver tag; neither outcome changes any state.
 */
package com.software.malataedu.homeworkqa;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.RegisterCallback;

/**
 * Logs the result of the push registration that MainActivity starts.
 */
final class PushRegisterCallback implements RegisterCallback {
	final Context context;

	PushRegisterCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void onSuccess(String token) {
		Log.d("TPushReceiver", "register push success, token = " + token);
	}

	@Override
	public final void onFail(int errorCode, String message) {
		Log.d("TPushReceiver", "register push failed, errorCode = " + errorCode + ", " + message);
	}
}
