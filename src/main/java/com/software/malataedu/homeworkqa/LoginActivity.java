/*
 * Drives the login screen. onCreate loads the saved settings, fills the account form and wires the
 * controls to onClick; when a saved non-visitor login with a uuid is still authorized, it opens
 * MainActivity at once. Every login goes through loginWithPlatform, which records the login type
 * in AppSettings. A visitor login opens the main screen directly; other logins call
 * QaApi.loginUser with authCallback, whose success saves the settings and opens MainActivity. A
 * third-party login that is not yet authorized sets pendingLoginType and asks ShareSDK for the
 * user, and the SDK callbacks reach handleMessage through handler.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.HintDialog;
import com.software.malataedu.homeworkqa.common.WaitDialog;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.engine.AssetTool;
import com.software.malataedu.homeworkqa.engine.EngineFile;

import java.util.HashMap;

public class LoginActivity extends Activity implements Handler.Callback, View.OnClickListener,
		PlatformActionListener {

	String logTag = "LoginActivity";
	Context context = null;
	EditText userIdEdit = null;
	EditText passwordEdit = null;
	ImageView userClearIcon = null;
	ImageView passwordClearIcon = null;

	Button loginButton = null;
	ImageButton qqLoginButton = null;
	ImageButton sinaLoginButton = null;
	ImageButton renrenLoginButton = null;

	String userId = "";
	String password = "";

	Handler handler = null;
	HintDialog messageDialog = null;

	final int loginTypeOne = 1;
	final int loginTypeTwo = 2;
	final int loginTypeThree = 3;

	/**
	 * The AppSettings login type that is waiting on a ShareSDK authorization, or -1 for none.
	 * onClick sets it before showUser, and onResume shows loadingDialog while it is set.
	 * handleMessage passes it on when authorization completes; loginWithPlatform, error and cancel
	 * reset it.
	 */
	private int pendingLoginType = -1;
	private WaitDialog loadingDialog = null;

	/**
	 * Codes for startTargetActivity. Each one picks the screen to open and is stored as the user
	 * role. It is also the request code, except for the three photo targets.
	 */
	int targetRegister = 1;
	int targetForget = 2;
	int targetSetting = 3;
	int targetShareOne = 4;
	int targetShareTwo = 5;
	int targetShareThree = 6;
	int targetRanking = 7;
	int targetInvite = 8;
	int targetFriends = 9;
	int targetXueBa = 10;
	int targetTest = 11;
	int targetMain = 12;

	/**
	 * Receives the QaApi.loginUser result for both account and platform logins. Both outcomes
	 * re-enable the buttons that loginWithPlatform made unclickable.
	 */
	QaApi.ResponseCallback authCallback = new QaApi.ResponseCallback() {
		@Override
		public void onSuccess(int what, Object obj) {
			setButtonsClickable(true);

			// The API's login handler has stored the uid, and the login type stays the one that
			// this login set. The settings are saved so that the next start logs in by itself; an
			// account login also keeps its credentials for the form.
			if (AppSettings.LOGIN_ACCOUNT == AppSettings.getLoginType()) {
				AppSettings.setAccount(userId);
				AppSettings.setPassword(password);
				AppSettings.setSavedCredentials(userId, password);
			}
			AppSettings.saveSettings();

			startTargetActivity(targetMain, true);
		}

		@Override
		public void onFailure(int what, Object obj) {
			setButtonsClickable(true);
			// A wait dialog left from a platform authorization is closed too, so the form can be
			// used again.
			dismissLoadingDialog();
			showMessageDialog(R.string.login_wrong_user_or_pass);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		CommonUtils.initScreenDisplay(this);

		context = getApplicationContext();

		// ShareSDK is set up here, before any getPlatform call in this class, with a 5000 ms
		// connect timeout and a 10000 ms read timeout.
		ShareSDK.initSDK(context);
		ShareSDK.setConnTimeout(5 * 1000);
		ShareSDK.setReadTimeout(10 * 1000);

		// Paired with EngineFile.freeEngine in onDestroy.
		EngineFile.initEngine(context, CommonUtils.getRootPath(this));

		AppSettings.loadSettings();
		int loginType = AppSettings.getLoginType();
		// Only an account login refills the form. For any other saved type both fields start
		// empty, so refreshInputState leaves the login button disabled.
		userId = (AppSettings.LOGIN_ACCOUNT == loginType ? AppSettings.getAccount() : "");
		password = (AppSettings.LOGIN_ACCOUNT == loginType ? AppSettings.getPassword() : "");

		// Assets are released on a background thread only when checkAssetUpdate reports a change;
		// onCreate does not wait for it.
		if (AssetTool.checkAssetUpdate(context)) {
			new Thread(new Runnable() {
				public void run() {
					AssetTool.releaseAssets(context);
				}
			}).start();
		}

		userIdEdit = (EditText) findViewById(R.id.edttext_login_user_id);
		// The text is set before the watcher is added, so this fill does not run refreshInputState
		// while loginButton is still null. The explicit refreshInputState call below sets the
		// initial state instead.
		userIdEdit.setText(userId);
		userIdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
				// Keeps userId equal to the field text, including text set by the clear icon and
				// by onResume.
				userId = text.toString();
				refreshInputState();
			}
		});

		userClearIcon = (ImageView) findViewById(R.id.imgview_login_user_clear_id);
		userClearIcon.setOnClickListener(this);

		passwordEdit = (EditText) findViewById(R.id.edttext_login_key_id);
		passwordEdit.setText(password);
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
				password = text.toString();
				refreshInputState();
			}
		});

		passwordClearIcon = (ImageView) findViewById(R.id.imgview_login_key_clear_id);
		passwordClearIcon.setOnClickListener(this);

		loginButton = (Button) findViewById(R.id.btn_login_enter_id);
		loginButton.setOnClickListener(this);
		loginButton.requestFocus();

		refreshInputState();

		TextView registerText = (TextView) findViewById(R.id.txtview_register_id);
		registerText.setOnClickListener(this);

		TextView forgetText = (TextView) findViewById(R.id.txtview_forgerkey_id);
		forgetText.setOnClickListener(this);

		TextView visitorText = (TextView) findViewById(R.id.txtview_visitor_id);
		visitorText.setOnClickListener(this);

		qqLoginButton = (ImageButton) findViewById(R.id.imgbtn_QQ_login_id);
		qqLoginButton.setOnClickListener(this);

		sinaLoginButton = (ImageButton) findViewById(R.id.imgbtn_sina_login_id);
		sinaLoginButton.setOnClickListener(this);

		renrenLoginButton = (ImageButton) findViewById(R.id.imgbtn_renren_login_id);
		renrenLoginButton.setOnClickListener(this);

		// Created in onCreate on the main thread, so messages posted to it are handled there by
		// handleMessage.
		handler = new Handler(this);

		// Auto-login for a saved non-visitor login that has a uuid. For the three platform types
		// the ShareSDK authorization must still be valid. An account login leaves shareSDKName
		// null and is accepted as is. Example: a saved LOGIN_SINA_WEIBO whose isValid() is false
		// keeps the form on screen.
		int defaultLoginType = AppSettings.getLoginType();
		String uuid = AppSettings.getUserUuid();
		if ((AppSettings.LOGIN_VISITOR != defaultLoginType) && !TextUtils.isEmpty(uuid)) {
			String shareSDKName = null;
			if (AppSettings.LOGIN_TENCENT_WEIBO == defaultLoginType) {
				shareSDKName = "TencentWeibo";
			} else if (AppSettings.LOGIN_SINA_WEIBO == defaultLoginType) {
				shareSDKName = "SinaWeibo";
			} else if (AppSettings.LOGIN_RENREN == defaultLoginType) {
				shareSDKName = "Renren";
			}

			boolean bOAuthValid = true;
			if (shareSDKName != null) {
				Platform plat = ShareSDK.getPlatform(shareSDKName);
				bOAuthValid = plat.isValid();
			}

			if (bOAuthValid) {
				startTargetActivity(targetMain, false);
			}
		}
	}

	/**
	 * Registers the device with the API only when no device uuid is stored (null or empty).
	 * onResume calls this every time the screen comes back.
	 */
	final void checkDeviceId() {
		String deviceId = AppSettings.getDeviceUuid();
		Log.d(logTag, "getDeviceId = " + deviceId);
		if ((deviceId == null) || (deviceId.length() <= 0)) {
			QaApi.registerDevice();
		}
	}

	/**
	 * plat is read only in the platform branch, so callers pass null for visitor and account
	 * logins.
	 */
	private void loginWithPlatform(Platform plat, int platformType) {
		if (AppSettings.LOGIN_VISITOR == platformType) {
			AppSettings.setLoginType(AppSettings.LOGIN_VISITOR);

			startTargetActivity(targetMain, true);
		} else if (AppSettings.LOGIN_ACCOUNT == platformType) {
			// The buttons stay unclickable until authCallback answers or onResume runs.
			setButtonsClickable(false);

			AppSettings.setLoginType(AppSettings.LOGIN_ACCOUNT);

			QaApi.setShowProgress(true);
			QaApi.loginUser(this, userId, password, "", "", AppSettings.getToken(), "", "", "m",
					"", authCallback);
		} else {
			setButtonsClickable(false);

			PlatformDb db = plat.getDb();
			AppSettings.setToken(db.getUserName()); // nickname
			AppSettings.setLoginType(platformType);

			// Authorization is done, so the pending type is cleared. The API's own progress
			// display is used only when no wait dialog from onResume is already showing.
			pendingLoginType = -1;
			QaApi.setShowProgress(loadingDialog == null);

			QaApi.loginUser(this, "", "", db.getUserId(), plat.getName(), db.getUserName(), "",
					db.getUserIcon(), db.getUserGender(), "", authCallback);
		}
	}

	/**
	 * Enables login only when both fields are non-empty. Each clear icon is visible and enabled
	 * only while its field has text. Format checks on the input happen later, in onClick.
	 */
	final void refreshInputState() {
		if ((userId.length() > 0) && (password.length() > 0)) {
			loginButton.setBackgroundResource(R.drawable.btn_com_selector);
			loginButton.setEnabled(true);
		} else {
			loginButton.setBackgroundResource(R.drawable.btn_com_disabled);
			loginButton.setEnabled(false);
		}

		if (userId.length() <= 0) {
			userClearIcon.setVisibility(View.INVISIBLE);
			userClearIcon.setEnabled(false);
		} else {
			userClearIcon.setVisibility(View.VISIBLE);
			userClearIcon.setEnabled(true);
		}

		if (password.length() <= 0) {
			passwordClearIcon.setVisibility(View.INVISIBLE);
			passwordClearIcon.setEnabled(false);
		} else {
			passwordClearIcon.setVisibility(View.VISIBLE);
			passwordClearIcon.setEnabled(true);
		}
	}

	/**
	 * Only clickability changes here. The enabled state and background set by refreshInputState
	 * are left as they are, and the text links stay clickable.
	 */
	private void setButtonsClickable(boolean bClickable) {
		loginButton.setClickable(bClickable);
		qqLoginButton.setClickable(bClickable);
		sinaLoginButton.setClickable(bClickable);
		renrenLoginButton.setClickable(bClickable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// PhotoHelper sees every result first. A successful result for request code 8193 (camera
		// intent) or 8194 (pick-image intent) then opens the crop intent.
		PhotoHelper.onPhotoResult(this, requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			if ((8193 == requestCode) || (8194 == requestCode)) {
				startTargetActivity(targetShareThree, true);
			}
		}

		// The default login type keeps this screen, and it clears the fields when the stored role
		// is targetMain, which is the role set when MainActivity was opened. Any other login type
		// finishes this activity.
		if (AppSettings.isDefaultLoginType()) {
			if (targetMain == AppSettings.getUserRole()) {
				userIdEdit.setText("");
				passwordEdit.setText("");
			}
		} else {
			finish();
		}
	}

	/**
	 * Stores target as the user role, builds the matching intent and starts it for a result;
	 * onActivityResult and onResume read that role back. A target with no matching branch starts
	 * an intent without a component. Any exception is shown as a toast that includes the request
	 * code.
	 */
	private void startTargetActivity(int target, boolean bAnim) {
		Intent targetIntent = new Intent();
		// the target doubles as request code, except for the photo intents
		int iRequestCode = target;
		try {
			AppSettings.setUserRole(target);
			if (targetRegister == target) {
				targetIntent.setClass(this, RegisterOrChangePWActivity.class);
			} else if (targetForget == target) {
				targetIntent.setClass(this, ForgetOrBindingActivity.class);
			} else if (targetSetting == target) {
				targetIntent.setClass(this, SettingActivity.class);
			} else if (targetShareOne == target) {
				// The photo intents use fixed request codes 8193 to 8195; onActivityResult checks
				// 8193 and 8194.
				iRequestCode = 8193;
				targetIntent = PhotoHelper.createCameraIntent();
			} else if (targetShareTwo == target) {
				iRequestCode = 8194;
				targetIntent = PhotoHelper.createPickImageIntent();
			} else if (targetShareThree == target) {
				iRequestCode = 8195;
				targetIntent = PhotoHelper.createCropIntent(this, 2);
			} else if (targetRanking == target) {
				targetIntent.setClass(this, RankingActivity.class);
			} else if (targetInvite == target) {
				targetIntent.setClass(this, InviteActivity.class);
			} else if (targetFriends == target) {
				targetIntent.setClass(this, FriendsActivity.class);
			} else if (targetXueBa == target) {
				targetIntent.setClass(this, XueBaActivity.class);
			} else if (targetTest == target) {
				targetIntent.setClass(this, TestActivity.class);
			} else if (targetMain == target) {
				targetIntent.setClass(this, MainActivity.class);
			}

			startActivityForResult(targetIntent, iRequestCode);
			if (bAnim) {
				// The auto-login in onCreate passes false, so that jump opens without the slide.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		} catch (Exception e) {
			CommonUtils.showToast(context, "start activity error! " + iRequestCode);
		}
	}

	private void showMessageDialog(int msgId) {
		// Only one message dialog can show at a time, and calls made while one is open are
		// ignored. The dismiss listener clears the field so a later call can show a new dialog.
		if (messageDialog == null) {
			String msg = context.getResources().getString(msgId);
			messageDialog = new HintDialog(this, msg, new HintDialog.HintDialogListener() {
				public void onConfirm() {
					messageDialog.dismiss();
				}
			});
			messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					messageDialog = null;
				}
			});
			messageDialog.setCanceledOnTouchOutside(true);
			messageDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that come too fast are dropped before any handling.
		if (CommonUtils.isFastClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.imgview_login_user_clear_id:
			userIdEdit.setText("");
			refreshInputState();
			break;
		case R.id.imgview_login_key_clear_id:
			passwordEdit.setText("");
			refreshInputState();
			break;
		case R.id.btn_login_enter_id:
			CommonUtils.hideKeyboard(this);

			// The current field text is read again. Both values must pass the phone and password
			// checks, and the network must be available, before any API call is made.
			userId = userIdEdit.getText().toString();
			password = passwordEdit.getText().toString();
			if (!CommonUtils.isValidPhone(userId) || !CommonUtils.isValidPassword(password)) {
				showMessageDialog(R.string.login_input_error);
				return;
			}

			if (!CommonUtils.isNetworkAvailable(context)) {
				showMessageDialog(R.string.network_is_not_work);
				return;
			}

			loginWithPlatform(null, AppSettings.LOGIN_ACCOUNT);
			break;
		case R.id.txtview_register_id:
			startTargetActivity(targetRegister, true);
			break;
		case R.id.txtview_forgerkey_id:
			startTargetActivity(targetForget, true);
			break;
		case R.id.txtview_visitor_id:
			loginWithPlatform(null, AppSettings.LOGIN_VISITOR);
			break;
		case R.id.imgbtn_QQ_login_id:
			// All three platform buttons follow the same steps. A valid authorization logs in at
			// once. Otherwise pendingLoginType is set and showUser starts authorization, whose
			// outcome arrives through onComplete, onError or onCancel. The later cases reuse these
			// switch-scoped locals.
			int iPlat = AppSettings.LOGIN_TENCENT_WEIBO;
			String shareSDKName = "TencentWeibo";
			Platform plat = ShareSDK.getPlatform(shareSDKName);
			if (plat == null) {
				Log.d(logTag, "getPlatform QZone == null");
				return;
			}
			if (plat.isValid()) {
				Log.d(logTag, "QZone is Valid");
				loginWithPlatform(plat, iPlat);
			} else {
				// Set before showUser, so onResume shows the wait dialog when the activity
				// returns, and handleMessage knows which type to log in with.
				pendingLoginType = iPlat;

				plat.setPlatformActionListener(this);
				plat.showUser(null);
			}
			break;
		case R.id.imgbtn_sina_login_id:
			iPlat = AppSettings.LOGIN_SINA_WEIBO;
			shareSDKName = "SinaWeibo";
			plat = ShareSDK.getPlatform(shareSDKName);
			if (plat == null) {
				Log.d(logTag, "getPlatform sinaWeibo == null");
				return;
			}
			if (plat.isValid()) {
				Log.d(logTag, "SinaWeibo is Valid");
				loginWithPlatform(plat, iPlat);
			} else {
				pendingLoginType = iPlat;

				plat.setPlatformActionListener(this);
				plat.showUser(null);
			}
			break;
		case R.id.imgbtn_renren_login_id:
			iPlat = AppSettings.LOGIN_RENREN;
			shareSDKName = "Renren";
			plat = ShareSDK.getPlatform(shareSDKName);
			if (plat == null) {
				Log.d(logTag, "getPlatform renRen == null");
				return;
			}
			if (plat.isValid()) {
				Log.d(logTag, "RenRen is Valid");
				loginWithPlatform(plat, iPlat);
			} else {
				pendingLoginType = iPlat;

				plat.setPlatformActionListener(this);
				plat.showUser(null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Each ShareSDK callback posts its result to handler, so handleMessage processes it on the
		// main thread. arg1 holds the outcome (1 complete, 2 error, 3 cancel), arg2 the action and
		// obj the platform.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap arg2) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		error.printStackTrace();

		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Completion logs in with pendingLoginType. Error and cancel drop the pending type and
		// close the wait dialog. Returning false also passes the message on to the Handler's own
		// handleMessage.
		switch (msg.arg1) {
		case 1: {
			Platform plat = (Platform) msg.obj;
			loginWithPlatform(plat, pendingLoginType);
			break;

		}
		case 2: {
			pendingLoginType = -1;
			dismissLoadingDialog();
			break;
		}
		case 3: {
			pendingLoginType = -1;
			dismissLoadingDialog();
			break;
		}
		default:
			break;
		}
		return false;
	}

	/** Closes the dialog that onResume shows while a platform authorization is pending. */
	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases what EngineFile.initEngine set up in onCreate.
		EngineFile.freeEngine();

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		CommonUtils.hideKeyboard(this);
		// The dialog is closed while paused. onResume shows a new one if an authorization is still
		// pending.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		int iState = AppSettings.getUserRole();
		Log.d(logTag, "onResume iState = " + iState + ", mPlatformActio = " + pendingLoginType);
		// While a platform authorization is pending, a non-cancellable wait dialog covers the form
		// when the activity returns. It is closed by handleMessage on error or cancel, by
		// authCallback failure, or by onPause.
		if ((pendingLoginType != -1) && (loadingDialog == null)) {
			loadingDialog = new WaitDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
		checkDeviceId();

		// After coming back from the register or forget screen, the form is refilled from the
		// account and password stored in AppSettings.
		if ((targetRegister == iState) || (targetForget == iState)) {
			userId = AppSettings.getAccount();
			password = AppSettings.getPassword();

			userIdEdit.setText(userId);
			passwordEdit.setText(password);

			refreshInputState();
		}

		// Every resume makes the login and platform buttons clickable again, whatever state an
		// earlier login left them in.
		setButtonsClickable(true);

		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
