/*
 * Broadcasts a push message and reads back what the shadowed NotificationManager posted: one
 * notification normally, none when AppSettings.pushReceive is off. The AppSettings flags are
 * static and last across tests in the same JVM, so tearDown sets all three back to true after each
 * test.
 */
package com.software.malataedu.homeworkqa.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushDispatchTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		AppSettings.pushReceive = true;
		AppSettings.soundNotify = true;
		AppSettings.vibrateNotify = true;
	}

	private List<Notification> pushMessage() {
		// Sound and vibration are turned off for every message, so the two tests differ only in
		// pushReceive.
		AppSettings.soundNotify = false;
		AppSettings.vibrateNotify = false;
		app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("content", "new answer").putExtra("custom_content", "{\"is_system_message\":false}"));
		// sendBroadcast only queues delivery; idle runs the receiver on the main looper before the
		// notifications are read.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	@Test
	public void messageToAppNotRunningPostsNotification() {
		List<Notification> posted = pushMessage();
		assertEquals(1, posted.size());
		// The tap intent must be a PendingIntent created by the app's own package, wrapping an
		// intent whose action is the package name.
		assertEquals("com.software.malataedu.homeworkqa", posted.get(0).contentIntent.getCreatorPackage());
		assertEquals("com.software.malataedu.homeworkqa", shadowOf(posted.get(0).contentIntent).getSavedIntent().getAction());
	}

	@Test
	public void messageWithPushOffPostsNothing() {
		AppSettings.pushReceive = false;
		assertEquals(0, pushMessage().size());
	}
}
