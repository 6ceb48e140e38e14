/*
 * Timer task that lowers the activity's countdownSeconds by one on each run and posts the new
 * value to the activity's handler as a countdownMessage, with the value in arg1.
 */
package com.software.malataedu.homeworkqa;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final ForgetOrBindingActivity activity;

	CountdownTask(ForgetOrBindingActivity owner) {
		activity = owner;
	}

	@Override
	public final void run() {
		// Once the count is negative nothing more is sent, but a run at 0 still decrements it and
		// sends -1 before stopping.
		if (activity.countdownSeconds < 0) {
			return;
		} else {
			activity.countdownSeconds--;
			// For update UI
			Message logMsg = new Message();
			logMsg.what = activity.countdownMessage;
			logMsg.arg1 = activity.countdownSeconds;
			activity.handler.sendMessage(logMsg);
		}
	}

};
