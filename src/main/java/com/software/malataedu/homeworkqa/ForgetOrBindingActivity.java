/*
 * Runs SMS verification through SMSSDK, then either resets the password with QaApi.resetPassword
 * or, in binding mode, saves the phone number with QaApi.updateUserInfo. phone, authCode and
 * password hold the field text, and updateButtonStates decides from them and the countdown which
 * buttons are enabled. Requesting a code starts a 60-second countdown on a Timer. Countdown ticks
 * and SMSSDK events arrive as messages on handler, and handleMessage applies them on the main
 * thread. onDestroy cancels the timer and unregisters the SMS handler.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.HintDialog;
import com.software.malataedu.homeworkqa.common.QaApi;

import org.json.JSONObject;

import java.util.Timer;

/**
 * Forgotten password: a code sent by SMS to the phone number, then the code and a new password.
 * With the extra type="binding" it binds the verified phone number to the account instead and
 * returns it under "result_content".
 */
public class ForgetOrBindingActivity extends Activity implements View.OnClickListener,
		Handler.Callback {

	/**
	 * These are the two message types. Countdown messages carry the seconds left in arg1. Result
	 * messages carry the SMSSDK event in arg1 and its result in arg2.
	 */
	final int resultMessage = 1;
	final int countdownMessage = 2;
	/** Seconds left before another code may be requested; below zero when none is running. */
	int countdownSeconds = -1;

	String phone = "";
	String authCode = "";
	String password = "";

	Handler handler = null;
	HintDialog dialog = null;
	Context appContext = null;

	private boolean binding = false;
	private Button codeButton = null;
	private Button submitButton = null;
	private Timer timer = null;
	private EventHandler smsHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		appContext = getApplicationContext();
		binding = "binding".equals(getIntent().getStringExtra("type"));
		// The handler is created here with this as its callback, so messages from the timer or SMS
		// threads are handled on the main thread.
		handler = new Handler(this);

		smsHandler = new SmsEventHandler(this);
		// The SMS handler is registered here and unregistered in onDestroy.
		SMSSDK.registerEventHandler(smsHandler);

		((EditText) findViewById(R.id.edttext_forget_phone_id))
				.addTextChangedListener(new PhoneFieldWatcher(this));
		((EditText) findViewById(R.id.edttext_forget_code_id))
				.addTextChangedListener(new ForgetCodeWatcher(this));
		EditText passwordEdit = (EditText) findViewById(R.id.edttext_forget_password_id);
		passwordEdit.addTextChangedListener(new ForgetPasswordWatcher(this));
		if (binding) {
			((TextView) findViewById(R.id.txtview_forget_title_id))
					.setText(R.string.setting_bangdingshouji);
			// Binding mode hides the password field, and updateButtonStates then stops requiring
			// one.
			passwordEdit.setVisibility(View.GONE);
		}

		findViewById(R.id.imgbtn_forget_back_id).setOnClickListener(this);
		codeButton = (Button) findViewById(R.id.btn_forget_code_id);
		codeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_forget_submit_id);
		submitButton.setOnClickListener(this);
		updateButtonStates();
	}

	/** A code needs an 11-digit number and no countdown; submitting needs every shown field. */
	final void updateButtonStates() {
		// A 10-digit number disables both buttons. With 11 digits, the code button waits for
		// countdownSeconds to fall below zero.
		boolean phoneReady = 11 == phone.length();
		codeButton.setEnabled(phoneReady && countdownSeconds < 0);
		submitButton.setEnabled(phoneReady && authCode.length() > 0
				&& (binding || password.length() > 0));
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.imgbtn_forget_back_id:
			finish();
			break;
		case R.id.btn_forget_code_id:
			// The countdown is set before updateButtonStates, so the code button is disabled at
			// once. The first tick comes one second later.
			countdownSeconds = 60;
			codeButton.setText(getString(R.string.forget_countdown_text, countdownSeconds));
			updateButtonStates();
			timer = new Timer();
			timer.schedule(new CountdownTask(this), 1000, 1000);
			// The number is sent with country code "86".
			SMSSDK.getVerificationCode("86", phone);
			break;
		case R.id.btn_forget_submit_id:
			// The password rule is checked only for a reset, since binding has no password.
			if (!binding && !CommonUtils.isValidPassword(password)) {
				showErrorDialog(R.string.register_password_rule);
			} else {
				SMSSDK.submitVerificationCode("86", phone, authCode);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (countdownMessage == msg.what) {
			// A tick with 0 still shows "0"; the first negative tick ends the countdown.
			if (msg.arg1 >= 0) {
				codeButton.setText(getString(R.string.forget_countdown_text, msg.arg1));
			} else {
				stopCountdown();
			}
		} else if (resultMessage == msg.what) {
			// Any incomplete result shows an error. A failed code submission gets the wrong-code
			// text, and every other failure gets the network text.
			if (SMSSDK.RESULT_COMPLETE != msg.arg2) {
				showErrorDialog(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE == msg.arg1
						? R.string.forget_code_error : R.string.network_is_not_work);
			} else if (SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE == msg.arg1) {
				QaApi.setShowProgress(true);
				if (binding) {
					JSONObject obj = new JSONObject();
					CommonUtils.putJsonString(obj, "phone", phone);
					QaApi.updateUserInfo(this, obj, new ForgetResultCallback(this), "phone");
				} else {
					QaApi.resetPassword(this, phone, password, new ForgetSuccessCallback(this));
				}
			}
		}
		return true;
	}

	private void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Setting countdownSeconds back to -1 lets updateButtonStates enable the code button again
		// if the number is still 11 digits.
		countdownSeconds = -1;
		codeButton.setText(R.string.forget_get_code_text);
		updateButtonStates();
	}

	final void showErrorDialog(int resHintText) {
		// One dialog at a time; DialogDismissListener clears the field.
		if (null == dialog) {
			dialog = new HintDialog(this, getString(resHintText),
					new ForgetDialogDismissCallback(this));
			dialog.setOnDismissListener(new DialogDismissListener(this));
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops ticks from reaching the handler after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		SMSSDK.unregisterEventHandler(smsHandler);
		super.onDestroy();
	}
}
