/*
 * Runs one form in two modes chosen by the intent's "type" extra: registering a new account, or
 * changing the password, where the first field holds the old password and the current user's
 * number is displayed. Text watchers attached to the three inputs receive this activity, and
 * updateSubmitState reads the account, password and confirmPassword fields to enable the submit
 * button and show each clear icon. On submit, password and confirmation are read again from their
 * inputs, checked in a fixed order, and only then sent through QaApi with a callback object. Each
 * failed check opens a HintDialog, and only one such dialog is created while the field holding it
 * is non-null.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.HintDialog;
import com.software.malataedu.homeworkqa.common.QaApi;

public class RegisterOrChangePWActivity extends Activity implements
		View.OnClickListener
{
	private final int MODE_CHANGE_PASSWORD = 1;
	private final int MODE_REGISTER = 2;
	
	EditText accountInput = null;
	EditText passwordInput = null;
	EditText confirmInput = null;
	ImageView accountClear = null;
	ImageView passwordClear = null;
	ImageView confirmClear = null;
	HintDialog dialog = null;
	Button submitButton = null;
	/**
	 * In change-password mode this holds the old password. The submit handler never reads it from
	 * accountInput, so at submit it holds whatever was last stored here, starting empty.
	 */
	String account = "";
	String password = "";
	String confirmPassword = "";
	Context appContext = null;

	private int mode = MODE_REGISTER;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		appContext = getApplicationContext();

		Intent intent = getIntent();

		accountInput = (EditText) findViewById(R.id.input_register_user_id);
		accountInput.addTextChangedListener(new RegisterAccountWatcher(this));
		accountClear = (ImageView) findViewById(R.id.imgview_register_user_clear_id);
		accountClear.setOnClickListener(this);

		passwordInput = (EditText) findViewById(R.id.input_register_key_id);
		passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
		passwordClear = (ImageView) findViewById(R.id.imgview_register_key_clear_id);
		passwordClear.setOnClickListener(this);

		confirmInput = (EditText) findViewById(R.id.input_register_again_id);
		confirmInput.addTextChangedListener(new RegisterConfirmWatcher(this));
		confirmClear = (ImageView) findViewById(R.id.imgview_register_again_clear_id);
		confirmClear.setOnClickListener(this);

		ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_register_back_id);
		backButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.btn_register_complete_id);
		// updateSubmitState runs before any text is entered; with all three strings empty it
		// switches the button to its disabled look and state.
		submitButton.requestFocus();
		this.updateSubmitState();
		submitButton.setOnClickListener(this);

		if ("change_password".equals(intent.getStringExtra("type")))
		{
			mode = MODE_CHANGE_PASSWORD;
			TextView titleView = (TextView) findViewById(R.id.txtview_regisger_title_id);
			titleView.setText(R.string.setting_xiugaimima);

			// In change-password mode the first field holds the old password
			ImageView avatarView = (ImageView) findViewById(R.id.imgview_register_user_id);
			avatarView.setBackgroundResource(R.drawable.img_login_key);
			accountInput.setHint(R.string.setting_hint_oldpassword);
			// The two flags occupy distinct bits, so adding them equals OR-ing them; the result is
			// a masked text field for the old password.
			accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					+ InputType.TYPE_CLASS_TEXT);
			// The first field accepts 16 characters as an old password here, but 14 as an account
			// name in register mode.
			accountInput.setFilters(new InputFilter[]
			{ new InputFilter.LengthFilter(16) });
			passwordInput.setHint(R.string.setting_hint_newpassword);
			confirmInput.setHint(R.string.setting_hint_againassword);
			submitButton.setText(R.string.setting_xiugaimima);

			LinearLayout darenhaoLayout = (LinearLayout) findViewById(R.id.layout_register_darenhao_id);
			darenhaoLayout.setVisibility(View.VISIBLE);
			long darenNumber = AppSettings.currentUser.account;
			
			String darenhaoText = getResources().getString(
					R.string.register_darenhao_text)
					+ String.valueOf(darenNumber);
			TextView darenTextview = (TextView) findViewById(R.id.textview_register_darenhao_id);
			darenTextview.setText(darenhaoText);
		}
		else
		{
			accountInput.setFilters(new InputFilter[]
			{ new InputFilter.LengthFilter(14) });
			RelativeLayout privacyLayout = (RelativeLayout) findViewById(R.id.layout_register_privacy);
			privacyLayout.setVisibility(View.VISIBLE);

			TextView aboutView = (TextView) findViewById(R.id.txtview_privacy_about_id);
			aboutView.setOnClickListener(this);
			TextView agreeView = (TextView) findViewById(R.id.txtview_privacy_agree_id);
			agreeView.setOnClickListener(this);
		}
	}

	/**
	 * The button's background and enabled state change only on a transition, so repeated calls
	 * from the watchers leave an unchanged button alone. Each clear icon is shown only while its
	 * string is non-empty.
	 */
	final void updateSubmitState()
	{
		if (account.length() > 0 && password.length() > 0
				&& confirmPassword.length() > 0)
		{
			if (!submitButton.isEnabled())
			{
				submitButton.setBackgroundResource(R.drawable.btn_com_selector);
				submitButton.setEnabled(true);
			}
		}
		else
		{
			if (submitButton.isEnabled())
			{
				submitButton.setBackgroundResource(R.drawable.btn_com_disabled);
				submitButton.setEnabled(false);
			}
		}

		if (account.length() <= 0)
		{
			accountClear.setVisibility(View.INVISIBLE);
			accountClear.setEnabled(false);
		}
		else
		{
			accountClear.setVisibility(View.VISIBLE);
			accountClear.setEnabled(true);
		}

		if (password.length() <= 0)
		{
			passwordClear.setVisibility(View.INVISIBLE);
			passwordClear.setEnabled(false);
		}
		else
		{
			passwordClear.setVisibility(View.VISIBLE);
			passwordClear.setEnabled(true);
		}

		if (confirmPassword.length() <= 0)
		{
			confirmClear.setVisibility(View.INVISIBLE);
			confirmClear.setEnabled(false);
		}
		else
		{
			confirmClear.setVisibility(View.VISIBLE);
			confirmClear.setEnabled(true);
		}

	}

	@Override
	protected void onPause()
	{
		// The keyboard is hidden before the pause is passed on, and again on resume, so it is not
		// left open across screen changes.
		CommonUtils.hideKeyboard(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CommonUtils.hideKeyboard(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean handled = super.onKeyUp(keyCode, event);
		return handled;
	}

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	final void showNetworkError()
	{
		this.showErrorDialog(R.string.network_is_not_work);
	}

	/**
	 * A no-op while dialog is non-null, so errors raised while one dialog is held are dropped
	 * rather than stacked.
	 */
	final void showErrorDialog(int resHintText)
	{
		if (null == dialog)
		{
			String hint = appContext.getResources().getString(resHintText);
			dialog = new HintDialog(RegisterOrChangePWActivity.this, hint,
					new RegisterDismissCallback(RegisterOrChangePWActivity.this));
			dialog.setOnDismissListener(new RegisterDialogDismissListener(
					RegisterOrChangePWActivity.this));
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Taps that CommonUtils.isFastClick treats as too quick are ignored entirely, which also
		// blocks double submits.
		if (!CommonUtils.isFastClick())
		{

			switch (v.getId())
			{
			case R.id.txtview_privacy_about_id:
			case R.id.txtview_privacy_agree_id:
			{
				Intent intent = new Intent();
				intent.setClass(appContext, AboutPrivacyActivity.class);
				startActivity(intent);
			}
				break;
			case R.id.imgbtn_register_back_id:
				finish();
				break;
			// After a clear, updateSubmitState is called directly so the button and icons update
			// at once.
			case R.id.imgview_register_user_clear_id:
				accountInput.setText("");
				this.updateSubmitState();
				break;
			case R.id.imgview_register_key_clear_id:
				passwordInput.setText("");
				this.updateSubmitState();
				break;
			case R.id.imgview_register_again_clear_id:
				confirmInput.setText("");
				this.updateSubmitState();
				break;
			case R.id.btn_register_complete_id:
				// Only password and confirmation are refreshed from their inputs here; the first
				// field is taken from the account field.
				password = this.passwordInput.getText().toString();
				confirmPassword = this.confirmInput.getText().toString();

				if (MODE_CHANGE_PASSWORD == mode)
				{
					// Change mode checks, in order: the old password against the saved one, the
					// new password's rule, then that both new entries match; the first failure
					// shows its dialog and stops.
					if (!account.equals(AppSettings.getPassword()))
					{
						this.showErrorDialog(R.string.setting_password_error);
					}
					else if (!CommonUtils.isValidPassword(password))
					{
						this.showErrorDialog(R.string.register_password_rule);
					}
					else if (!password.equals(confirmPassword))
					{
						this.showErrorDialog(R.string.register_again_rule);
					}
					else
					{
						String userId = String
								.valueOf(AppSettings.currentUser.account);
						// The server call gets the user's number as a string, followed by the old
						// password and then the new one.
						QaApi.setShowProgress(true);
						QaApi.changePassword(RegisterOrChangePWActivity.this,
								userId, account, password,
								new RegisterPwResultCallback(
										RegisterOrChangePWActivity.this));
					}
				}
				else
				{
					// Register mode checks the password rule, then the match, then network
					// availability, and calls the server only when all three pass.
					if (!CommonUtils.isValidPassword(password))
					{
						this.showErrorDialog(R.string.register_password_rule);
					}
					else if (!password.equals(confirmPassword))
					{
						this.showErrorDialog(R.string.register_again_rule);
					}
					else if (!CommonUtils.isNetworkAvailable(appContext))
					{
						this.showErrorDialog(R.string.network_is_not_work);
					}
					else
					{
						QaApi.registerUser(RegisterOrChangePWActivity.this,
								account, password,
								new RegisterPwSuccessCallback(
										RegisterOrChangePWActivity.this));
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
