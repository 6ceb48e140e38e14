package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import cn.smssdk.SMSSDK;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobsTest extends JobsBase {

	static final String PHONE = "13800138000";

	/** Binds the phone number to the account that registered last. */
	static void bindPhone() throws Exception {
		JSONObject obj = new JSONObject();
		CommonUtils.putJsonString(obj, "phone", PHONE);
		ok(cb -> QaApi.updateUserInfo(null, obj, cb, "phone"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		LoginActivity login = startLogin();
		String account = registerAccount("secret1");
		bindPhone();
		click(login, R.id.txtview_forgerkey_id);
		final ForgetOrBindingActivity forget = open(ForgetOrBindingActivity.class, nextStarted(login));

		type(forget, R.id.edttext_forget_phone_id, PHONE);
		click(forget, R.id.btn_forget_code_id);
		final Button codeButton = (Button) forget.findViewById(R.id.btn_forget_code_id);
		// Requesting a code disables the button and starts a countdown from 60; reaching 59 shows
		// it ticks.
		assertFalse(codeButton.isEnabled());
		assertEquals(forget.getString(R.string.forget_countdown_text, 60), codeButton.getText().toString());
		waitFor(() -> forget.getString(R.string.forget_countdown_text, 59).equals(codeButton.getText().toString()));
		// Reads the code the SMS SDK recorded for this number.
		String code = SMSSDK.lastCode(PHONE);
		assertNotNull(code);

		type(forget, R.id.edttext_forget_password_id, "newpass1");
		// Picks a value that can never equal the real code: 1111 when the code is 0000, otherwise
		// 0000.
		type(forget, R.id.edttext_forget_code_id, code.equals("0000") ? "1111" : "0000");
		click(forget, R.id.btn_forget_submit_id);
		assertEquals(forget.getString(R.string.forget_code_error), hintShown());
		// The hint is dismissed so the next check does not read the old dialog.
		dismissHint();

		type(forget, R.id.edttext_forget_code_id, code);
		click(forget, R.id.btn_forget_submit_id);
		// The success screen opens only after the server reply, hence the wait; the forget screen
		// then finishes itself.
		Intent done = awaitStarted(forget);
		assertEquals(SuccessedActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("ForgetPassword", done.getStringExtra("parent"));
		assertTrue(forget.isFinishing());

		// the server took the new password
		LoginJobsTest.logIn(login, account, "newpass1");
		LoginJobsTest.assertMain(awaitStarted(login));
	}
}
