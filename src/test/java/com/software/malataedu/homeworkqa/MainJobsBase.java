package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.software.malataedu.homeworkqa.common.QaApi;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs start at the launcher: a login opens MainActivity. */
abstract class MainJobsBase extends AccountJobsBase {

	/**
	 * The device's media store, as far as a camera intent needs it: the platform has it scan the
	 * output file before the camera starts, and the scan hands the file back.
	 */
	public static final class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Logs in (as a visitor, or with a new account) and opens the main screen it starts. */
	static MainActivity openMain(boolean visitor) throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		LoginActivity login = startLogin();
		if (visitor) {
			click(login, R.id.txtview_visitor_id);
		} else {
			String password = "secret1";
			String account = registerAccount(password);
			type(login, R.id.edttext_login_user_id, account);
			type(login, R.id.edttext_login_key_id, password);
			click(login, R.id.btn_login_enter_id);
		}
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent intent = nextStarted(login);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, for up to 20 s (HTTP replies come on other threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue("timed out", condition.call());
	}

	interface Call {
		void send(QaApi.ResponseCallback callback);
	}

	/** Sends a request through the app's API layer and returns what a successful reply carries. */
	static Object reply(Call call) throws Exception {
		final Object[] got = new Object[2];
		call.send(new QaApi.ResponseCallback() {
			@Override
			public void onSuccess(int what, Object obj) {
				got[1] = obj;
				got[0] = true;
			}

			@Override
			public void onFailure(int what, Object obj) {
				got[1] = obj;
				got[0] = false;
			}
		});
		waitFor(() -> got[0] != null);
		assertEquals("request failed: " + got[1], true, got[0]);
		return got[1];
	}

	/** The text of the last toast shown (the app's toasts have their own view). */
	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.my_toast_textview)).getText().toString();
	}

	/** The dialog of the given type showing now. */
	@SuppressWarnings("unchecked")
	static <T extends Dialog> T shown(Class<T> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return (T) dialog;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	static Fragment showTab(MainActivity main, int index, String tag) {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		idle();
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The child page of the given type (the question tab's search and ask pages). */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T childPage(Fragment parent, Class<T> type) {
		for (Object child : parent.getChildFragmentManager().getFragments()) {
			if (type.isInstance(child)) {
				return (T) child;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	static void tap(View view) throws InterruptedException {
		// past CommonUtils.isFastClick's window (wall clock)
		Thread.sleep(520);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands an activity's result back for the intent it started (the next one started). */
	static void returnResult(Activity from, Intent started, int resultCode, Intent data) {
		shadowOf(from).receiveResult(started, resultCode, data);
		idle();
	}
}
