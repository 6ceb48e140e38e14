// Stand-in written for this project for the Tencent XG push service, which no registry serves.
// It reaches no server: registering reports to the callback and, like unregistering, to the
// app's XGPushBaseReceiver through a broadcast.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class h {
	private h() {
	}

	/** Registers the device under the account; an empty account fails with error code 1. */
	public static void a(Context context, String account, RegisterCallback callback) {
		Intent result = XGPushBaseReceiver.result(context, "register");
		if (TextUtils.isEmpty(account)) {
			result.putExtra("error_code", 1);
			callback.onFail(1, "no account");
		} else {
			String token = g.d(context);
			result.putExtra("token", token);
			callback.onSuccess(token);
		}
		context.sendBroadcast(result);
	}

	/** Unregisters the device. */
	public static void b(Context context) {
		context.sendBroadcast(XGPushBaseReceiver.result(context, "unregister"));
	}
}
