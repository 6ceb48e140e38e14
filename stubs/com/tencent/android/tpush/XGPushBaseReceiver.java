// Stand-in written for this project for the Tencent XG push service, which no registry serves:
// the app's receiver base. A broadcast with ACTION reaches the method that its "type" extra names:
// "register" (with "token"), "unregister", "set_tag" and "delete_tag" (with "tag"), each with an
// "error_code" (0 for success); "clicked" and no type carry a message in "content" and
// "custom_content", and no type is a text message sent to the app.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	static Intent result(Context context, String type) {
		return new Intent(ACTION).setPackage(context.getPackageName()).putExtra("type", type);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		int errorCode = intent.getIntExtra("error_code", 0);
		l message = new l(intent.getStringExtra("content"), intent.getStringExtra("custom_content"));
		if ("register".equals(type)) {
			c(context, errorCode, intent.getStringExtra("token"));
		} else if ("unregister".equals(type)) {
			e(context, errorCode);
		} else if ("set_tag".equals(type)) {
			d(context, errorCode, intent.getStringExtra("tag"));
		} else if ("delete_tag".equals(type)) {
			a(context, errorCode, intent.getStringExtra("tag"));
		} else if ("clicked".equals(type)) {
			b(context, message);
		} else {
			a(context, message);
		}
	}

	/** Register result. */
	public abstract void c(Context context, int errorCode, String token);

	/** Unregister result. */
	public abstract void e(Context context, int errorCode);

	/** Set-tag result. */
	public abstract void d(Context context, int errorCode, String tag);

	/** Delete-tag result. */
	public abstract void a(Context context, int errorCode, String tag);

	/** A notification of the message was clicked. */
	public abstract void b(Context context, l message);

	/** A text message sent to the app. */
	public abstract void a(Context context, l message);
}
