/*
 * Robolectric tests that drive LoginActivity through its start-up and each way of signing in. They
 * check what that leaves in EngineFile and AppSettings, and which screen, if any, it starts next.
 * Each test begins with startLogin from JobsBase and then acts through the activity's views or
 * ShareSDK accounts. Background work is awaited with waitFor or awaitStarted, or with a sleep
 * followed by idling the main looper. Later assertions read the AppSettings and EngineFile values
 * that the login flow wrote.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.engine.EngineFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends JobsBase {

	/**
	 * Matches on the class name of the intent's component, so the intent must be explicit: an
	 * implicit intent has a null component and would throw a NullPointerException here.
	 */
	static void assertMain(Intent intent) {
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void startLoadsEngineAndSettingsRegistersTheDeviceOnceAndShowsLogin() throws Exception {
		LoginActivity login = startLogin();
		// The device id only appears after asynchronous work, so the test polls until it is
		// non-empty before comparing it with the engine's copy.
		waitFor(() -> !TextUtils.isEmpty(AppSettings.getDeviceUuid()));
		String device = AppSettings.getDeviceUuid();
		// The engine returns bytes, so the id is compared after encoding it with the default
		// charset.
		assertArrayEquals(device.getBytes(), EngineFile.getEngineType(EngineFile.ENGINE_TYPE_DEVICEID, null));
		assertNotNull(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null));
		assertTrue(AppSettings.isDefaultLoginType());
		// A first start with no earlier login stays on the login screen, so no activity has been
		// started.
		assertNull(nextStarted(login));
		assertTrue(login.findViewById(R.id.btn_login_enter_id).isShown());

		// the next start reads the kept id and registers no other
		startLogin();
		// A fixed pause, then idling the main looper, gives any second registration time to finish
		// and post its result; a freshly registered id would break the equality below.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(device, AppSettings.getDeviceUuid());
	}

	@Test
	public void withNoStorageVolumeListedTheAppFolderGoesOnExternalStorage() throws Exception {
		// Clearing the shadow StorageManager's volume list forces the fallback, which must be the
		// external storage directory followed by /homeworkqa/.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).resetStorageVolumeList();
		startLogin();
		String expected = Environment.getExternalStorageDirectory().getPath() + "/homeworkqa/";
		// The path comes back as bytes and is decoded with the default charset before the string
		// comparison.
		assertEquals(expected, new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null)));
	}

	@Test
	public void accountLoginOpensMain() throws Exception {
		LoginActivity login = startLogin();
		logIn(login, registerAccount("secret1"), "secret1");
		Intent main = awaitStarted(login);
		assertMain(main);
		assertEquals(AppSettings.LOGIN_ACCOUNT, AppSettings.getLoginType());
		// Any non-empty user uuid will do here; a visitor gets an empty one, as a later test
		// checks.
		assertFalse(AppSettings.getUserUuid().isEmpty());
		// Opening MainActivity with the very intent the login sent checks that Main accepts those
		// extras without finishing at once.
		assertFalse(open(MainActivity.class, main).isFinishing());
	}

	@Test
	public void malformedNumberShortPasswordAndWrongPasswordAreRefused() throws Exception {
		LoginActivity login = startLogin();
		String account = registerAccount("secret1");
		// Each row is account, password and the hint expected. The five-digit account and the
		// three-letter password must both give login_input_error. The well-formed pair with a
		// wrong password must give login_wrong_user_or_pass.
		String[][] cases = { { "12345", "secret1", login.getString(R.string.login_input_error) },
				{ account, "abc", login.getString(R.string.login_input_error) },
				{ account, "wrong12", login.getString(R.string.login_wrong_user_or_pass) } };
		for (final String[] c : cases) {
			logIn(login, c[0], c[1]);
			waitFor(() -> c[2].equals(hintShown()));
			// The first two cases expect the same hint text, so the hint is dismissed after each
			// case; otherwise the next waitFor could match the previous hint.
			dismissHint();
			assertNull(nextStarted(login));
			assertFalse(login.isFinishing());
		}
	}

	@Test
	public void visitorOpensMainWithVisitorRights() throws Exception {
		LoginActivity login = startLogin();
		click(login, R.id.txtview_visitor_id);
		assertMain(nextStarted(login));
		// Visitor rights show as the default login type together with an empty user uuid.
		assertTrue(AppSettings.isDefaultLoginType());
		assertEquals("", AppSettings.getUserUuid());
	}

	@Test
	public void weiboLoginSendsTheSignedInAccountAndFailsWithoutOne() throws Exception {
		LoginActivity login = startLogin();
		// Clearing the account and removing any authorization leaves the platform with nothing to
		// sign in with. The tap must then neither start Main nor close the login screen.
		ShareSDK.setAccount(TencentWeibo.NAME, null, null, null, null);
		ShareSDK.getPlatform(TencentWeibo.NAME).removeAccount();
		click(login, R.id.imgbtn_QQ_login_id);
		assertNull(nextStarted(login));
		assertFalse(login.isFinishing());

		// the server knows no account without an openid, so a login is the stand-in's account
		ShareSDK.setAccount(SinaWeibo.NAME, "sina-7", "Reader", "http://127.0.0.1/a.png", "f");
		click(login, R.id.imgbtn_sina_login_id);
		assertMain(awaitStarted(login));
		assertEquals(AppSettings.LOGIN_SINA_WEIBO, AppSettings.getLoginType());
		assertFalse(AppSettings.getUserUuid().isEmpty());
		// The stored token is the third argument given to setAccount above, so the platform's
		// nickname ends up as the token.
		assertEquals("Reader", AppSettings.getToken());
	}

	@Test
	public void theWaitingDialogClosesWhenAuthorizationOrThePlatformLoginFails() throws Exception {
		LoginActivity login = startLogin();
		// no account to sign in, then an account that the server refuses (it has no openid)
		String[] accounts = { null, "" };
		for (String account : accounts) {
			ShareSDK.setAccount(TencentWeibo.NAME, account, "Nobody", null, "m");
			ShareSDK.getPlatform(TencentWeibo.NAME).removeAccount();
			Thread.sleep(520);
			login.findViewById(R.id.imgbtn_QQ_login_id).performClick();
			// the user comes back from the platform's page before its answer is handled
			login.onPause();
			login.onResume();
			// The latest dialog is the waiting dialog opened by the click. It must survive the
			// pause and resume, and only then is it awaited to close.
			Dialog waiting = ShadowDialog.getLatestDialog();
			assertTrue(waiting.isShowing());
			waitFor(() -> !waiting.isShowing());
			assertNull(nextStarted(login));
		}
		// Only the last round's hint is checked: the server refusal of the empty account.
		assertEquals(login.getString(R.string.login_wrong_user_or_pass), hintShown());
	}

	@Test
	public void afterALoginTheNextStartOpensMain() throws Exception {
		LoginActivity login = startLogin();
		String account = registerAccount("secret1");
		logIn(login, account, "secret1");
		// awaitStarted confirms the first login reached Main before a second LoginActivity is
		// created.
		awaitStarted(login);

		LoginActivity next = startLogin();
		// The second start goes straight to Main and fills the user field with the kept account
		// name.
		assertMain(nextStarted(next));
		assertEquals(account, ((TextView) next.findViewById(R.id.edttext_login_user_id)).getText().toString());
	}
}
