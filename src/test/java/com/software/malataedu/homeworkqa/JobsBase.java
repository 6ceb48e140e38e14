package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.engine.EngineFile;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import qaserver.QaServer;

/** Each job starts from the launcher against a fresh stand-in API server on 127.0.0.1. */
abstract class AccountJobsBase {

	@Before
	public void startServer() throws Exception {
		pointAppAtServer();
	}

	@After
	public void stopServer() {
		QaServer.stop();
	}

	/**
	 * Gives the device a mounted storage volume, starts the stand-in server and gives the app its
	 * address and an API key.
	 */
	static void pointAppAtServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"primary", Environment.getExternalStorageDirectory(), "storage", Process.myUserHandle(),
				Environment.MEDIA_MOUNTED).build());
		QaApi.serverUrl = QaServer.start();
		EngineFile.initEngine(app, app.getFilesDir().getPath());
		EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, "key".getBytes());
	}

	/** Registers an account through the app's API layer; returns its number. */
	static String registerAccount(String password) throws Exception {
		final Object[] got = new Object[1];
		QaApi.registerUser(null, "pupil", password, new QaApi.ResponseCallback() {
			public void onSuccess(int what, Object obj) {
				got[0] = String.valueOf(obj);
			}

			public void onFailure(int what, Object obj) {
				got[0] = "failed";
			}
		});
		waitFor(() -> got[0] != null);
		return (String) got[0];
	}

	static LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.call());
	}

	static void click(Activity activity, int id) throws InterruptedException {
		Thread.sleep(510); // past CommonUtils.isFastClick's window
		View view = activity.findViewById(id);
		assertTrue(view.isEnabled());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The text of the hint dialog showing now, or null. */
	static String hintShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		TextView text = (TextView) dialog.findViewById(R.id.txtview_hint_info_id);
		return text == null ? null : text.getText().toString();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the activity to start another and returns that one's intent. */
	static Intent awaitStarted(final Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return nextStarted(activity);
	}

	static void dismissHint() {
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
