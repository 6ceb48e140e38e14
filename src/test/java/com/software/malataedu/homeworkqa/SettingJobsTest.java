/*
 * Tests the settings screen and the screens it opens after a login. It covers editing profile rows
 * through EditActivity, the birthday date dialog, password change, logout, feedback, the share and
 * info rows, message switches with the push receiver, the trade pages and the friend search.
 * openSettings opens the main screen, waits for the current user and taps the zone tab's settings
 * button, and rows are then found by their "Item" tags. The child screens are opened on their own,
 * so edit and the password test pass each child's result code and intent back to settings with
 * returnResult.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import qaserver.QaServer;

/** The settings screen and the screens it opens, from a login through the zone tab's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends JobsBase {

	/**
	 * Kept by openSettings so logoutReturnsToTheLoginScreen can inspect the main screen after
	 * settings closes.
	 */
	private MainActivity main;

	private SettingActivity openSettings() throws Exception {
		// The settings button is tapped only once AppSettings.currentUser has been set.
		main = openMain(false);
		waitFor(() -> AppSettings.currentUser != null);
		tap(showTab(main, 3, "zone").getView().findViewById(R.id.imgbtn_zone_setting_id));
		return open(SettingActivity.class, nextStarted(main));
	}

	/** The settings row of that item (its id is the request code, e.g. 0x0C the nickname). */
	private static View row(SettingActivity settings, int item) {
		// Each row carries the tag "Item" plus its number in decimal, e.g. "Item12" for 0x0C.
		return settings.findViewById(R.id.layout_setting_content_id).findViewWithTag("Item" + item);
	}

	private static String info(SettingActivity settings, int item) {
		// The row's info text is the value the screen shows as current.
		return ((TextView) row(settings, item).findViewById(R.id.txtview_setting_item_info)).getText().toString();
	}

	/** Opens the row's editor, lets fill() give the value, saves and hands the result back. */
	private static void edit(SettingActivity settings, int item, Consumer<EditActivity> fill) throws Exception {
		tap(row(settings, item));
		Intent started = nextStarted(settings);
		EditActivity edit = open(EditActivity.class, started);
		fill.accept(edit);
		tap(edit.findViewById(R.id.btn_edit_confirm_id));
		// After the editor finishes, its result code and intent are replayed into settings, and
		// the rows checked later show the new values.
		waitFor(edit::isFinishing);
		returnResult(settings, started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	private static UserInfo serverUser() throws Exception {
		// Reads the logged-in user's profile from the server rather than the cached copy.
		return (UserInfo) ok(cb -> QaApi.getUserInfo(null, "", cb));
	}

	@Test
	public void nicknameGenderAndSchoolAreSavedOnTheServerAndShown() throws Exception {
		SettingActivity settings = openSettings();
		edit(settings, 0x0C, e -> type(e, R.id.edttext_edit_content_id, "newname"));
		// Gender is picked with a radio button rather than typed, and the server stores it as "f".
		edit(settings, 0x0D, e -> e.findViewById(R.id.radio_edit_female_id).performClick());
		edit(settings, 0x0F, e -> type(e, R.id.edttext_edit_content_id, "No. 1 School"));

		UserInfo saved = serverUser();
		assertEquals("newname", saved.nickname);
		assertEquals("f", saved.gender);
		assertEquals("No. 1 School", saved.school);
		assertEquals("newname", info(settings, 0x0C));
		assertEquals(settings.getString(R.string.female_text_info), info(settings, 0x0D));
		assertEquals("No. 1 School", info(settings, 0x0F));
		// The cached current user is updated too, not only the server.
		assertEquals("No. 1 School", AppSettings.currentUser.school);
	}

	@Test
	public void birthdayFromTheDateDialogIsSaved() throws Exception {
		SettingActivity settings = openSettings();
		tap(row(settings, 0x0E));
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 4 is May and the saved text is "2005-5-6",
		// without padding.
		dialog.updateDate(2005, 4, 6);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the dialog's click handling before polling for the saved birthday.
		idle();
		waitFor(() -> "2005-5-6".equals(AppSettings.currentUser.birthday));
		assertEquals("2005-5-6", serverUser().birthday);
		assertEquals("2005-5-6", info(settings, 0x0E));
		assertEquals(settings.getString(R.string.setting_birthday_success), toastText());
	}

	@Test
	public void changePasswordRefusesAWrongOldPasswordAndSavesTheNewOne() throws Exception {
		SettingActivity settings = openSettings();
		tap(row(settings, 0x16));
		Intent started = nextStarted(settings);
		// The password row reuses the register form in change_password mode.
		assertEquals("change_password", started.getStringExtra("type"));
		RegisterOrChangePWActivity form = open(RegisterOrChangePWActivity.class, started);
		// In this mode the user field takes the old password, and "wrong99" is refused with a
		// hint.
		type(form, R.id.input_register_user_id, "wrong99");
		type(form, R.id.input_register_key_id, "newpass2");
		type(form, R.id.input_register_again_id, "newpass2");
		click(form, R.id.btn_register_complete_id);
		assertEquals(form.getString(R.string.setting_password_error), hintShown());
		dismissHint();

		// With the right old password, "secret1", and the new one already typed, the form closes.
		type(form, R.id.input_register_user_id, "secret1");
		click(form, R.id.btn_register_complete_id);
		waitFor(form::isFinishing);
		returnResult(settings, started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals("newpass2", AppSettings.getPassword());

		// ok fails unless the server now accepts the new password for the same account.
		ok(cb -> QaApi.loginUser(null, AppSettings.getAccount(), "newpass2", "", "", "", "", "", "m", "", cb));
	}

	@Test
	public void logoutReturnsToTheLoginScreen() throws Exception {
		SettingActivity settings = openSettings();
		// The exit row is tagged "ExitLogin" rather than with an item number.
		tap(settings.findViewById(R.id.layout_setting_content_id).findViewWithTag("ExitLogin"));
		assertTrue(settings.isFinishing());
		assertNull(AppSettings.currentUser);
		// Reloading from storage shows the visitor login type was saved, not only set in memory.
		AppSettings.loadSettings();
		assertEquals(AppSettings.LOGIN_VISITOR, AppSettings.getLoginType());

		View zone = showTab(main, 3, "zone").getView();
		assertEquals(View.VISIBLE, zone.findViewById(R.id.layout_zone_no_login_id).getVisibility());
		// The zone tab's no-login button leaves the main screen.
		tap(zone.findViewById(R.id.btn_zone_no_login_id));
		assertTrue(main.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void feedbackReachesTheServerAndInfoRowsOnlyShowAMessage() throws Exception {
		SettingActivity settings = openSettings();
		// Row 0x23 only shows a toast and starts nothing.
		tap(row(settings, 0x23));
		assertEquals(settings.getString(R.string.dispark_is_none), toastText());
		assertNull(nextStarted(settings));

		tap(row(settings, 0x20));
		QAFeedbackActivity feedback = open(QAFeedbackActivity.class, nextStarted(settings));
		type(feedback, R.id.edittext_feedback_content_id, "the camera page is slow");
		tap(feedback.findViewById(R.id.btn_feedback_confirm_id));
		waitFor(feedback::isFinishing);
		assertEquals(feedback.getString(R.string.feedback_is_success), toastText());

		// QaServer's static state field is read by reflection, then its feedback list, whose first
		// entry must carry this message and this user's uuid.
		Field state = QaServer.class.getDeclaredField("state");
		state.setAccessible(true);
		Field list = state.getType().getDeclaredField("feedback");
		list.setAccessible(true);
		JSONObject sent = ((List<JSONObject>) list.get(state.get(null))).get(0);
		assertEquals("the camera page is slow", sent.getString("content"));
		assertEquals(AppSettings.getUserUuid(), sent.getString("uid"));
	}

	@Test
	public void theFullListsShareRowOpensTheInviteScreen() throws Exception {
		// Logging is off for this test only, and the finally turns it back on even if an assertion
		// fails.
		CommonUtils.isLoggingEnabled = false;
		try {
			SettingActivity settings = openSettings();
			tap(row(settings, 0x1F));
			// The share row starts InviteActivity, which the test does not open.
			assertEquals(InviteActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
		} finally {
			CommonUtils.isLoggingEnabled = true;
		}
	}

	@Test
	public void messageSwitchesPersistAndThePushReceiverFollowsThem() throws Exception {
		SettingActivity settings = openSettings();
		tap(row(settings, 0x17));
		MessageSettingActivity messages = open(MessageSettingActivity.class, nextStarted(settings));
		ViewGroup content = (ViewGroup) messages.findViewById(R.id.layout_message_setting_content_id);
		// All four switches start on, and each is clicked off.
		for (int i = 0; i < 4; i++) {
			CheckBox box = (CheckBox) content.getChildAt(i).findViewById(R.id.checkbox_message_setting_id);
			assertTrue(box.isChecked());
			box.performClick();
		}
		tap(messages.findViewById(R.id.imgbtn_message_setting_backbar_id));
		assertTrue(messages.isFinishing());

		// Set true in memory first, so only what loadSettings reads back can turn them false.
		AppSettings.pushReceive = AppSettings.autoOpen = AppSettings.soundNotify = AppSettings.vibrateNotify = true;
		AppSettings.loadSettings();
		assertFalse(AppSettings.pushReceive || AppSettings.autoOpen || AppSettings.soundNotify || AppSettings.vibrateNotify);

		Context app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("content", "new answer").putExtra("custom_content", "{\"is_system_message\":false}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With push receiving off, the broadcast posts no notification.
		app.sendBroadcast(push);
		idle();
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		AppSettings.pushReceive = true;
		app.sendBroadcast(push);
		idle();
		// Turning pushReceive on in memory is enough for the next broadcast to notify.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// The other flags go back to true so that later tests do not inherit them switched off.
		AppSettings.autoOpen = AppSettings.soundNotify = AppSettings.vibrateNotify = true;
	}

	@Test
	public void tradeShowsTheShopAndMyItemsPages() throws Exception {
		// The shop page opens from an empty intent and shows its title and the empty text.
		TradeActivity shop = open(TradeActivity.class, new Intent());
		assertEquals(shop.getString(R.string.wendashangcheng_text), ((TextView) shop.findViewById(R.id.txtview_trade_title_id)).getText());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.txtview_trade_none_id).getVisibility());
		tap(shop.findViewById(R.id.txtview_trade_next_id));

		TradeActivity mine = open(TradeActivity.class, nextStarted(shop));
		assertEquals(mine.getString(R.string.wodewupin_text), ((TextView) mine.findViewById(R.id.txtview_trade_title_id)).getText());
		// The second page, my items, hides the next link.
		assertEquals(View.GONE, mine.findViewById(R.id.txtview_trade_next_id).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.txtview_trade_none_id).getVisibility());
		tap(mine.findViewById(R.id.imgbtn_trade_back_id));
		assertTrue(mine.isFinishing());
	}

	@Test
	public void friendsInviteFormFindsAnAccountAndFollowsIt() throws Exception {
		// other holds the new account's number, typed into the search below.
		String other = registerAccount("secret9");
		main = openMain(false);
		FriendsActivity friends = open(FriendsActivity.class, new Intent());
		tap(friends.findViewById(R.id.imgbtn_base_title_id));
		Intent started = nextStarted(friends);
		EditActivity edit = open(EditActivity.class, started);
		// Opened from the friends screen, the editor hides its confirm button and offers a search.
		assertEquals(View.INVISIBLE, edit.findViewById(R.id.btn_edit_confirm_id).getVisibility());

		// A number with no account shows the no-user hint, which its button dismisses.
		type(edit, R.id.edttext_edit_content_id, "89999999");
		tap(edit.findViewById(R.id.btn_edit_search_id));
		waitFor(() -> edit.getString(R.string.edit_no_user).equals(hintShown()));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_hint_button_id).performClick();
		idle();
		assertNull(hintShown());

		type(edit, R.id.edttext_edit_content_id, other);
		tap(edit.findViewById(R.id.btn_edit_search_id));
		waitFor(() -> edit.findViewById(R.id.layout_edit_friend_id).getVisibility() == View.VISIBLE);
		// The found account shows the name "pupil" and a follow button.
		assertEquals("pupil", ((TextView) edit.findViewById(R.id.txtview_edit_friend_name_id)).getText().toString());
		TextView follow = (TextView) edit.findViewById(R.id.btn_edit_follow_id);
		assertEquals(edit.getString(R.string.enter_follower), follow.getText().toString());
		tap(follow);
		// Following flips the button text to cancel, and the server's friend list then starts with
		// this user.
		waitFor(() -> edit.getString(R.string.cancel_follower).equals(follow.getText().toString()));
		assertEquals(edit.friend.userId, ((UserInfo) ((ListResult) ok(cb -> QaApi.getFriends(null, 0, cb))).items.get(0)).userId);

		tap(edit.findViewById(R.id.imgbtn_edit_back_id));
		assertTrue(edit.isFinishing());
		// Leaving reports state_changed in the result.
		assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("state_changed", false));
	}
}
