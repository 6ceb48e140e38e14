/*
 * Walks through registration from the login screen. Bad input is refused with a hint and starts
 * nothing, the privacy link opens AboutPrivacyActivity, and a valid form finishes into
 * SuccessedActivity showing the new account number. fill types the password twice and presses
 * complete.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest extends JobsBase {

	static void fill(RegisterOrChangePWActivity reg, String password, String again) throws Exception {
		type(reg, R.id.input_register_key_id, password);
		type(reg, R.id.input_register_again_id, again);
		click(reg, R.id.btn_register_complete_id);
	}

	@Test
	public void registerRefusesBadInputLinksThePrivacyTermsAndShowsTheNewNumber() throws Exception {
		LoginActivity login = startLogin();
		click(login, R.id.txtview_register_id);
		RegisterOrChangePWActivity reg = open(RegisterOrChangePWActivity.class, nextStarted(login));
		type(reg, R.id.input_register_user_id, "Reader");

		// Different passwords show the repeat rule, then "abc" shows the password rule, and each
		// hint is dismissed before the next try.
		fill(reg, "secret1", "secret2");
		assertEquals(reg.getString(R.string.register_again_rule), hintShown());
		dismissHint();
		fill(reg, "abc", "abc");
		assertEquals(reg.getString(R.string.register_password_rule), hintShown());
		dismissHint();
		// Neither failed attempt started a screen.
		assertNull(nextStarted(reg));

		click(reg, R.id.txtview_privacy_about_id);
		Intent privacy = nextStarted(reg);
		assertEquals(AboutPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
		open(AboutPrivacyActivity.class, privacy);

		fill(reg, "secret1", "secret1");
		// The valid form waits for the server, then starts the success screen and finishes itself.
		Intent done = awaitStarted(reg);
		assertTrue(reg.isFinishing());
		SuccessedActivity success = open(SuccessedActivity.class, done);
		String number = ((TextView) success.findViewById(R.id.txtview_success_darenhao_id)).getText().toString();
		// The new number is an 8 followed by seven digits, e.g. 81234567.
		assertTrue(number, number.matches("8\\d{7}"));
		// The chosen password ends up stored in AppSettings.
		assertEquals("secret1", AppSettings.getPassword());
	}
}
