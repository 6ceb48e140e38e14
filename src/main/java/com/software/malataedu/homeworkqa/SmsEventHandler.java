/*
 * Forwards every SMS SDK event to the activity's handler as one resultMessage, with the event in
 * arg1, the result code in arg2 and the data in obj. The handler's own thread then processes it.
 */
package com.software.malataedu.homeworkqa;

import android.os.Message;

import cn.smssdk.EventHandler;

final class SmsEventHandler extends EventHandler {
	final ForgetOrBindingActivity activity;

	SmsEventHandler(ForgetOrBindingActivity host) {
		activity = host;
	}

	@Override
	public final void afterEvent(int event, int result, Object data) {
		Message logMsg = new Message();
		logMsg.what = activity.resultMessage;
		logMsg.arg1 = event;
		logMsg.arg2 = result;
		logMsg.obj = data;
		activity.handler.sendMessage(logMsg);
	}

}
