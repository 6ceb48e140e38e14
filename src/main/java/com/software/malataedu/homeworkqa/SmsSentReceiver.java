/*
 * Handles the result broadcast of one invitation SMS. It shows the contact's name with a success
 * or failure message, re-enables the contacts button and unregisters itself.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.software.malataedu.homeworkqa.common.CommonUtils;

/** Reports one invitation SMS as sent or failed, then lets the contacts' button be used again. */
final class SmsSentReceiver extends BroadcastReceiver {
	final InviteActivity activity;

	SmsSentReceiver(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra("name");
		int resId = (Activity.RESULT_OK == getResultCode()) ? R.string.invite_share_success : R.string.invite_share_failed;
		CommonUtils.showToast(activity.appContext, name + " " + activity.getString(resId));
		activity.mContractButton.setBackgroundResource(R.drawable.btn_com_selector);
		activity.mContractButton.setClickable(true);
		// Because the receiver removes itself here, each send needs its own registration before
		// its broadcast arrives.
		activity.unregisterReceiver(this);
	}
}
