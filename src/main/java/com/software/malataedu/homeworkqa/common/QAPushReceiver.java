/*
 * Handles push callbacks and, for incoming messages, alerts the user as the AppSettings flags
 * allow. With pushReceive on it may ring and vibrate, then scans running tasks to learn whether
 * the app is up and whether MyMessagesActivity is at the top or base of its task. A running app
 * gets a toast, and for system messages with autoOpen on, either a start of MyMessagesActivity or
 * an UPDATE broadcast to it; otherwise a status-bar notification is posted. The other callbacks
 * only log.
 */
package com.software.malataedu.homeworkqa.common;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.software.malataedu.homeworkqa.MyMessagesActivity;
import com.software.malataedu.homeworkqa.R;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.List;

import org.json.JSONObject;

public class QAPushReceiver extends XGPushBaseReceiver {
	
	private boolean messageActivityOpen = false;

    /**
     * Empty input or a JSON parse failure gives false; otherwise the flag comes from
     * CommonUtils.getJsonBoolean with false as its default, e.g. {"is_system_message":true} gives
     * true.
     */
    private static boolean isSystemMessage(String customValue) {
    		boolean isSystem = false;
    		if (!TextUtils.isEmpty(customValue)) {
    			try {
    				JSONObject customJson = new JSONObject(customValue);
    				isSystem = CommonUtils.getJsonBoolean(customJson, "is_system_message", false);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    		return isSystem;
    }
    
	/**
	 * Only logs; the error code and token are not used.
	 */
	@Override
	public final void c(Context context, int errorCode, String token) {
		Log.d("TPushReceiver", "onRegisterResult");
		
	}

	@Override
	public final void e(Context context, int errorCode) {
		Log.d("TPushReceiver", "onUnregisterResult");
		
	}

	@Override
	public final void d(Context context, int errorCode, String tag) {
		Log.d("TPushReceiver", "onSetTagResult");
		
	}

	@Override
	public final void a(Context context, int errorCode, String tag) {
		Log.d("TPushReceiver", "onDeleteTagResult");
		
	}

	@Override
	public final void a(final Context context, final com.tencent.android.tpush.l message) {
		// While pushReceive is off, only the log line at the end runs.
		if (AppSettings.pushReceive) {
			if (AppSettings.soundNotify) {
				CommonUtils.playRingtone(context);
			}
			if (AppSettings.vibrateNotify) {
				CommonUtils.vibrate(context);
			}
			final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Looks at up to 100 tasks; the loop stops at the first task whose top or base
			// activity is in this package, so only that task decides messageActivityOpen.
			final List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
			// Reset before each scan so a result from an earlier message cannot carry over.
			this.messageActivityOpen = false;
			boolean appRunning = false;
			for(ActivityManager.RunningTaskInfo info: taskList)
			{
				if (info.topActivity.getPackageName().equals("com.software.malataedu.homeworkqa") || info.baseActivity.getPackageName().equals("com.software.malataedu.homeworkqa")) {
					appRunning = true;
					Log.d("TPushReceiver", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
					if (info.topActivity.getClassName().equals("com.software.malataedu.homeworkqa.MyMessagesActivity") || info.baseActivity.getClassName().equals("com.software.malataedu.homeworkqa.MyMessagesActivity")) {
						this.messageActivityOpen = true;
					}
					break;
				}
			}
			if (appRunning) {
				boolean isSystem = isSystemMessage(message.a());
				// Only system messages with autoOpen on open or refresh the message centre; every
				// message still gets the toast below while the app runs.
				if (AppSettings.autoOpen && isSystem) {
					if (!this.messageActivityOpen) {
						//跳转至消息中心
						Intent intent = new Intent();
						// Needed because the receiver's context is not an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
						intent.setClass(context, MyMessagesActivity.class); 
						context.startActivity(intent); 
					} else {
						//更新消息中心
						Intent newIntent = new Intent("com.software.malataedu.homeworkqa.activity.UPDATE");
						Bundle dateBundle = new Bundle();
						dateBundle.putBoolean("update", true);
						newIntent.putExtras(dateBundle);
						context.sendBroadcast(newIntent);
					}	
				}
				CommonUtils.showToastByResId(context, R.string.message_new_one);
			} else {
				//发起通知
				String msg = context.getResources().getString(R.string.message_homework);
				final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
				final Notification messageNotification = new Notification(R.drawable.ic_launcher, msg,System.currentTimeMillis());   
				messageNotification.flags = Notification.FLAG_AUTO_CANCEL;   
				
				// The app_name id serves as both request code and notification id, so a newer
				// message replaces the earlier notification instead of adding another.
				PendingIntent pintent=PendingIntent.getActivity(context, R.string.app_name, new Intent("com.software.malataedu.homeworkqa"), PendingIntent.FLAG_UPDATE_CURRENT);   
				messageNotification.setLatestEventInfo(context, msg, "", pintent);   
				nm.notify(R.string.app_name, messageNotification);
			}
		}
		// Logged whether or not pushReceive is on.
		Log.d("TPushReceiver", "onTextMessage:" + message.toString() );
		
	}
	
	@Override
	public final void b(Context context, com.tencent.android.tpush.l message) {
		Log.d("TPushReceiver", "onNotifactionClickedResult");
		
	}

}
