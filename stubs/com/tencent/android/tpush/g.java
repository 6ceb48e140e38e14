// Stand-in written for this project for the Tencent XG push service, which no registry serves:
// the device's push token.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class g {
	private g() {
	}

	/** This install's push token, made once and kept in the app's preferences. */
	public static synchronized String d(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
