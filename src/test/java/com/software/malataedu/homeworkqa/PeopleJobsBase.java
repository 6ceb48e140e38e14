package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;
import com.software.malataedu.homeworkqa.engine.EngineFile;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import qaserver.QaServer;

/** Starts the stand-in server for the people, posts and list jobs; users and data go in through QaApi. */
abstract class PeopleJobsBase {

	interface Request {
		void send(QaApi.ResponseCallback callback);
	}

	@Before
	public void startServer() throws Exception {
		QaApi.serverUrl = QaServer.start();
		Application app = RuntimeEnvironment.getApplication();
		EngineFile.initEngine(app, app.getFilesDir().getPath());
		EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, "key".getBytes());
		CommonUtils.initResources(app);
	}

	@After
	public void stopServer() {
		QaServer.stop();
	}

	/** Idles the main looper until the condition holds (HTTP replies come back on it). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	static Object ok(Request request) throws Exception {
		final Object[] reply = new Object[2];
		request.send(new QaApi.ResponseCallback() {
			@Override
			public void onSuccess(int what, Object obj) {
				reply[0] = true;
				reply[1] = obj;
			}

			@Override
			public void onFailure(int what, Object obj) {
				reply[0] = false;
				reply[1] = obj;
			}
		});
		waitFor(() -> reply[0] != null);
		assertTrue("failed: " + reply[1], (Boolean) reply[0]);
		return reply[1];
	}

	/** Registers a user and signs in as it, as the login screen leaves things; returns its info. */
	static UserInfo signUp(final String name) throws Exception {
		long account = (Long) ok(cb -> QaApi.registerUser(null, name, "pw-" + name, cb));
		return logIn(account, name);
	}

	static UserInfo logIn(final long account, final String name) throws Exception {
		ok(cb -> QaApi.loginUser(null, String.valueOf(account), "pw-" + name, "", "", "", "", "", "m", "", cb));
		AppSettings.setLoginType(AppSettings.TYPE_ONE);
		AppSettings.currentUser = (UserInfo) ok(cb -> QaApi.getUserInfo(null, "", cb));
		return AppSettings.currentUser;
	}

	static UserInfo logIn(UserInfo user) throws Exception {
		return logIn(user.account, user.nickname);
	}

	/** Taps a view, past the app's 500 ms double-tap guard. */
	static void tap(View view) throws Exception {
		Thread.sleep(510);
		assertNotNull(view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Activity activity, int id) throws Exception {
		tap(activity.findViewById(id));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of the last toast (the app's toasts are a layout with one text). */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : text(toast.getView(), R.id.my_toast_textview);
	}

	/** The first view under root whose text is the given one. */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
