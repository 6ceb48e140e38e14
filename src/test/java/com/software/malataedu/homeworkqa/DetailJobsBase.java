package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;
import com.software.malataedu.homeworkqa.engine.EngineFile;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qaserver.QaServer;

/** Question and answer detail jobs against a fresh stand-in API server on 127.0.0.1. */
abstract class DetailJobsBase {

	/** A registered user: its uid and its info as the server gives it. */
	static final class User {
		String uid;
		UserInfo info;
	}

	@Before
	public void startServer() throws Exception {
		QaApi.serverUrl = QaServer.start();
		Application app = RuntimeEnvironment.getApplication();
		EngineFile.initEngine(app, app.getFilesDir().getPath());
		EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, "key".getBytes());
		CommonUtils.initResources(app);
		// Posts show at once instead of waiting for review.
		CommonUtils.isDebugEnabled = true;
	}

	@After
	public void stopServer() {
		CommonUtils.isDebugEnabled = false;
		AppSettings.setLoginType(AppSettings.TYPE_TWO);
		QaServer.stop();
	}

	/** Calls the API as the app does and returns what its callback got on success. */
	static Object call(QaApiCall request) throws Exception {
		final Object[] got = new Object[2];
		request.send(new QaApi.ResponseCallback() {
			public void onSuccess(int what, Object obj) {
				got[0] = true;
				got[1] = obj;
			}

			public void onFailure(int what, Object obj) {
				got[0] = false;
				got[1] = obj;
			}
		});
		waitFor(() -> got[0] != null);
		assertTrue("failed: " + got[1], (Boolean) got[0]);
		return got[1];
	}

	interface QaApiCall {
		void send(QaApi.ResponseCallback callback);
	}

	/** Registers a user (the app keeps its uid) and reads its info. */
	static User signUp(String name) throws Exception {
		call(cb -> QaApi.registerUser(null, name, "pw-" + name, cb));
		User user = new User();
		user.uid = AppSettings.getUserUuid();
		user.info = (UserInfo) call(cb -> QaApi.getUserInfo(null, "", cb));
		return user;
	}

	/** Makes the user the signed-in one, as after a login. */
	static void actAs(User user) {
		AppSettings.setUserUuid(user.uid);
		AppSettings.currentUser = user.info;
		AppSettings.setLoginType(AppSettings.TYPE_ONE);
	}

	static int ask(User asker, String text) throws Exception {
		actAs(asker);
		return (Integer) call(cb -> QaApi.postQuestion(null, text, null, null, 0, false, null, 7, 2, cb));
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

	/** Clicks a view, past CommonUtils.isFastClick's window. */
	static void click(View view) throws InterruptedException {
		Thread.sleep(510);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void send(Activity activity, String text) throws InterruptedException {
		((TextView) activity.findViewById(R.id.edtview_my_xxxx_superaddition_id)).setText(text);
		click(activity.findViewById(R.id.btn_my_xxxx_send_id));
	}

	/** Waits for a toast with the string's text. */
	static void awaitToast(int resId) throws Exception {
		String text = RuntimeEnvironment.getApplication().getString(resId);
		waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.my_toast_textview)).getText().toString()));
	}

	/** Picks the row of the menu or dialog showing now that has the string's text. */
	static void pickMenu(int resId) throws InterruptedException {
		pickMenu(RuntimeEnvironment.getApplication().getString(resId));
	}

	static void pickMenu(String text) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		ViewGroup rows = (ViewGroup) dialog.findViewById(android.R.id.content);
		click(findButton(rows, text));
	}

	private static Button findButton(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
			if (child instanceof ViewGroup && null != findButton((ViewGroup) child, text)) {
				return findButton((ViewGroup) child, text);
			}
		}
		return null;
	}

	/** The list row at the adapter position, laid out. */
	static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listview_my_xxxx_content_id);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static Intent result(Activity activity) {
		activity.finish();
		return shadowOf(activity).getResultIntent();
	}
}
