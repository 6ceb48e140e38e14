package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;
import com.software.malataedu.homeworkqa.constant.SubjectData;
import com.software.malataedu.homeworkqa.engine.EngineFile;
import com.software.malataedu.homeworkqa.view.VoiceRecordView;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.util.DataSource;

import qaserver.QaServer;

/** Each job runs against a fresh stand-in API server on 127.0.0.1; the helpers act as a user would. */
public abstract class JobsBase {

	/**
	 * A single-method interface, so tests can pass lambdas to call and ok.
	 */
	protected interface Request {
		void send(QaApi.ResponseCallback callback);
	}

	/** What a call's callback got: ok, HTTP status and data. */
	protected static final class Result {
		/**
		 * Boolean rather than boolean: null means no callback yet, which call waits on.
		 */
		public Boolean ok;
		public int status;
		public Object data;
	}

	/** A content provider that answers nothing; the tests' providers override what they serve. */
	public static class Provider extends ContentProvider {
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

	/**
	 * The device's media store, as far as a camera intent needs it: the platform has it scan the
	 * output file before the camera starts, and the scan hands the file back.
	 */
	public static final class MediaScanner extends Provider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// The scan hands back the file named by arg as a file Uri.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	@Before
	public void startServer() throws Exception {
		pointAppAtServer();
	}

	@After
	public void stopServer() {
		// These are static; resetting them keeps one test's debug flag and login type out of the
		// next.
		CommonUtils.isDebugEnabled = false;
		AppSettings.setLoginType(AppSettings.LOGIN_VISITOR);
		QaServer.stop();
	}

	/**
	 * Gives the device a mounted storage volume, starts the stand-in server and gives the app its
	 * address and an API key.
	 */
	static void pointAppAtServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The mounted primary volume gives the app external storage for photos and recordings.
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"primary", Environment.getExternalStorageDirectory(), "storage", Process.myUserHandle(),
				Environment.MEDIA_MOUNTED).build());
		// The server's address is known only once it has started.
		QaApi.serverUrl = QaServer.start();
		EngineFile.initEngine(app, app.getFilesDir().getPath());
		EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, "key".getBytes());
		CommonUtils.initResources(app);
	}

	/** Idles the main looper until the condition holds, for up to 20 s (HTTP replies come on other threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 1000 rounds with a 20 ms sleep give the 20 s limit; the final assert checks once more,
		// so a condition met during the last sleep still passes.
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	static void idle() {
		// Runs only tasks already due; it does not move the looper clock forward (tap does).
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a request through the app's API layer and returns what its callback got. */
	protected static Result call(Request request) throws Exception {
		final Result result = new Result();
		request.send(new QaApi.ResponseCallback() {
			@Override
			public void onSuccess(int what, Object obj) {
				result.status = what;
				result.data = obj;
				result.ok = true;
			}

			@Override
			public void onFailure(int what, Object obj) {
				result.status = what;
				result.data = obj;
				result.ok = false;
			}
		});
		// Replies may be posted to the main looper; waitFor idles it while waiting.
		waitFor(() -> result.ok != null);
		return result;
	}

	/** Sends a request and returns what a successful reply carries. */
	protected static Object ok(Request request) throws Exception {
		Result result = call(request);
		// The message carries status and data, so a failed call shows why.
		assertTrue("failed: " + result.status + " " + result.data, result.ok);
		return result.data;
	}

	/** Registers an account through the app's API layer; returns its number. */
	static String registerAccount(String password) throws Exception {
		// The reply is the account number (a Long, see signUp); as a String it can be typed into
		// the login form.
		return String.valueOf(ok(cb -> QaApi.registerUser(null, "pupil", password, cb)));
	}

	/** Registers a user and signs in as it, as the login screen leaves things; returns its info. */
	protected static UserInfo signUp(final String name) throws Exception {
		// The password is "pw-" plus the name; logIn rebuilds it the same way, so both must stay
		// in step.
		long account = (Long) ok(cb -> QaApi.registerUser(null, name, "pw-" + name, cb));
		return logIn(account, name);
	}

	static UserInfo logIn(final long account, final String name) throws Exception {
		ok(cb -> QaApi.loginUser(null, String.valueOf(account), "pw-" + name, "", "", "", "", "", "m", "", cb));
		// Account, not visitor, so screens that check the login type treat the user as signed in.
		AppSettings.setLoginType(AppSettings.LOGIN_ACCOUNT);
		AppSettings.currentUser = (UserInfo) ok(cb -> QaApi.getUserInfo(null, "", cb));
		return AppSettings.currentUser;
	}

	static UserInfo logIn(UserInfo user) throws Exception {
		return logIn(user.account, user.nickname);
	}

	/** Logs in as the user and posts a question; returns its id. */
	static int ask(UserInfo asker, String text) throws Exception {
		logIn(asker);
		return (Integer) ok(cb -> QaApi.postQuestion(null, text, null, null, 0, false, null, 7, 2, cb));
	}

	static LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Fills in the login form and presses the login button. */
	static void logIn(LoginActivity login, String account, String password) throws Exception {
		type(login, R.id.edttext_login_user_id, account);
		type(login, R.id.edttext_login_key_id, password);
		click(login, R.id.btn_login_enter_id);
	}

	/** Logs in (as a visitor, or with a new account) and opens the main screen it starts. */
	static MainActivity openMain(boolean visitor) throws Exception {
		// Registered before login, so camera intents on the main screen find a media store.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		LoginActivity login = startLogin();
		if (visitor) {
			click(login, R.id.txtview_visitor_id);
		} else {
			String password = "secret1";
			logIn(login, registerAccount(password), password);
		}
		// Login replies asynchronously; this waits until it starts the main screen.
		Intent intent = awaitStarted(login);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return open(MainActivity.class, intent);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the activity to start another and returns that one's intent. */
	static Intent awaitStarted(final Activity activity) throws Exception {
		// Peeks, so the intent is left for nextStarted to take.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return nextStarted(activity);
	}

	/** Hands an activity's result back for the intent it started (the next one started). */
	static void returnResult(Activity from, Intent started, int resultCode, Intent data) {
		// The intent must be one the activity started for result, so its request code can be
		// matched.
		shadowOf(from).receiveResult(started, resultCode, data);
		idle();
	}

	static Intent result(Activity activity) {
		activity.finish();
		return shadowOf(activity).getResultIntent();
	}

	/** Clicks a view, past CommonUtils.isFastClick's 500 ms window (wall clock). */
	static void click(View view) throws InterruptedException {
		// 520 ms clears the 500 ms fast-click window with 20 ms to spare; every click costs that
		// much wall time.
		Thread.sleep(520);
		assertNotNull(view);
		view.performClick();
		idle();
	}

	static void click(Activity activity, int id) throws InterruptedException {
		View view = activity.findViewById(id);
		// Only this form checks the view is enabled; click(View) clicks disabled views too.
		assertTrue(view.isEnabled());
		click(view);
	}

	/** Clicks a view with the looper's clock also a second on (the main screen's pages read that one). */
	static void tap(View view) throws InterruptedException {
		// Moves the looper clock on 1 s and runs the tasks that fall due, before the click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(view);
	}

	/** Records in the record dialog showing now; the test writes what the microphone hears. */
	static void recordVoice(byte[] sound) throws Exception {
		View dialog = shown(VoiceRecordView.class).getWindow().getDecorView();
		click(withText(dialog, "开始录音"));
		// The bytes are written between start and stop, so the recording file holds exactly them
		// when recording stops.
		Files.write(Paths.get(SubjectData.tempRecordPath), sound);
		click(withText(dialog, "停止录音"));
	}

	/** Makes the source a one-second clip; returns the media players made from now on. */
	static List<MediaPlayer> playersOf(String source) {
		// MediaInfo(1000, 0): 1000 ms long, no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<>();
		// Replaces any earlier create listener, so only the latest returned list is filled.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return players;
	}

	/** The last player made plays the source. */
	static MediaPlayer assertPlays(List<MediaPlayer> players, String source) {
		MediaPlayer player = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(source), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		return player;
	}

	/** What the server serves at the URL. */
	static byte[] fetch(String url) throws Exception {
		// try-with-resources closes the stream even when the read fails.
		try (InputStream in = URI.create(url).toURL().openStream()) {
			return in.readAllBytes();
		}
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Types into the detail screens' reply box and sends it. */
	static void send(Activity activity, String text) throws InterruptedException {
		type(activity, R.id.edtview_my_xxxx_superaddition_id, text);
		click(activity.findViewById(R.id.btn_my_xxxx_send_id));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The first view under root whose text is the given one. */
	static View withText(View root, String text) {
		// Depth-first, exact match; returns null when nothing matches, which click rejects.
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

	/** The text of the last toast shown (the app's toasts have their own view), or null. */
	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// Toasts with their own view hold the text in my_toast_textview; others fall back to
		// ShadowToast's text.
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return text(toast.getView(), R.id.my_toast_textview);
	}

	/** Waits for a toast with the string's text. */
	static void awaitToast(int resId) throws Exception {
		String text = RuntimeEnvironment.getApplication().getString(resId);
		waitFor(() -> text.equals(toastText()));
	}

	/** The text of the hint dialog showing now, or null. */
	static String hintShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed latest dialog counts as none showing.
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		TextView text = (TextView) dialog.findViewById(R.id.txtview_hint_info_id);
		return text == null ? null : text.getText().toString();
	}

	static void dismissHint() {
		ShadowDialog.getLatestDialog().dismiss();
		idle();
	}

	/** The dialog of the given type showing now. */
	@SuppressWarnings("unchecked")
	static <T extends Dialog> T shown(Class<T> type) {
		// A dismissed dialog of the same type is skipped; the first one still showing wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return (T) dialog;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** Picks the row of the menu or dialog showing now that has the string's text. */
	static void pickMenu(int resId) throws InterruptedException {
		pickMenu(RuntimeEnvironment.getApplication().getString(resId));
	}

	static void pickMenu(String text) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		click(withText(dialog.getWindow().getDecorView(), text));
	}

	/** The detail screens' list row at the adapter position, laid out. */
	static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listview_my_xxxx_content_id);
		// Lays out the list first, so its child rows exist.
		idle();
		// getChildAt counts from the first visible row, so the position is shifted by
		// getFirstVisiblePosition; a row out of view gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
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
}
