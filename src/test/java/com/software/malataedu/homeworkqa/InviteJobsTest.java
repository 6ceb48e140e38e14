package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

/** The invite screen: contacts by SMS, and friends on Sina and Tencent Weibo through the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest extends JobsBase {

	/** The phone's contacts (content://com.android.contacts) and the SIM's (content://icc/adn). */
	public static final class Contacts extends Provider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The SIM authority "icc" gets its own name and number cursor. Phone queries get a
			// cursor on the caller's projection, so that projection must have exactly the two
			// columns each row fills.
			if ("icc".equals(uri.getAuthority())) {
				MatrixCursor sim = new MatrixCursor(new String[] { "name", "number" });
				sim.addRow(new Object[] { "阿明", "13900000003" });
				return sim;
			}
			MatrixCursor phone = new MatrixCursor(projection);
			phone.addRow(new Object[] { "张三", "13900000001" });
			// A contact with an empty number; the list shows only 3 of the 4 contacts, so it is
			// left out.
			phone.addRow(new Object[] { "无号码", "" });
			phone.addRow(new Object[] { "李四", "13900000002" });
			return phone;
		}
	}

	@After
	public void signOut() {
		for (String name : new String[] { SinaWeibo.NAME, TencentWeibo.NAME }) {
			// The account is both removed and cleared, with the friends list, so the platform
			// reads as signed out.
			ShareSDK.getPlatform(name).removeAccount();
			ShareSDK.setAccount(name, null, null, null, null);
			ShareSDK.setFriends(name, null);
		}
	}

	private static void check(ListView list, int position) {
		// A fresh row view from the adapter is passed, as a real tap would supply one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String name(ListView list, int position) {
		return ((InviteActivity.ContactItem) list.getAdapter().getItem(position)).name;
	}

	private static HashMap<String, Object> friend(String... keysAndValues) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Arguments pair up as key, value; an odd count would throw on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	@Test
	public void contactsAreListedSortedAndInvitedBySms() throws Exception {
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		Robolectric.buildContentProvider(Contacts.class).create("icc");
		InviteActivity invite = open(InviteActivity.class);
		View page = invite.getPageView(0);
		click(page.findViewById(R.id.btn_invite_contract_open_id));

		ListView list = (ListView) page.findViewById(R.id.listview_invite_contract_id);
		// The SIM contact joins the two phone contacts, and all three are sorted by name.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("阿明", name(list, 0));
		assertEquals("李四", name(list, 1));
		assertEquals("张三", name(list, 2));

		check(list, 0);
		check(list, 1);
		click(page.findViewById(R.id.btn_invite_contract_id));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The last SMS sent goes to the second checked contact.
		assertEquals("13900000002", sms.getDestinationAddress());
		assertEquals(invite.getString(R.string.invite_share_app), sms.getText());
		// The invite button is not clickable while the sending is pending.
		assertFalse(page.findViewById(R.id.btn_invite_contract_id).isClickable());

		// each contact's report names that contact
		sms.getSentIntent().send(Activity.RESULT_OK);
		idle();
		assertEquals("李四 " + invite.getString(R.string.invite_share_success), toastText());
		assertTrue(page.findViewById(R.id.btn_invite_contract_id).isClickable());
	}

	/** Authorises the page's platform, checks its second friend and shares; returns the shared text. */
	private static String authoriseAndShare(InviteActivity invite, int page, String platform, int open, int listId,
			int share) throws Exception {
		invite.viewPager.setCurrentItem(page);
		// The idle lets the pager create the page before getPageView reads it.
		idle();
		View view = invite.getPageView(page);
		click(view.findViewById(open));
		ListView list = (ListView) view.findViewById(listId);
		// Both configured friends are listed; the second is checked before sharing.
		assertEquals(2, list.getAdapter().getCount());
		check(list, 1);
		click(view.findViewById(share));
		assertEquals(invite.getString(R.string.invite_share_success), toastText());
		// The title's right button, the Cancel, shows once a platform is authorised.
		assertEquals(View.VISIBLE, invite.findViewById(R.id.txtview_base_right_id).getVisibility());
		java.util.List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
		// The shared text is read from the last message logged under the ShareSDK tag.
		return shared.get(shared.size() - 1).msg;
	}

	@Test
	public void weiboTabsAuthoriseListFriendsShareAndCancel() throws Exception {
		ArrayList<HashMap<String, Object>> sina = new ArrayList<HashMap<String, Object>>();
		sina.add(friend("id", "1", "name", "Wang", "screen_name", "wang_w", "profile_image_url", ""));
		sina.add(friend("id", "2", "name", "Li", "screen_name", "li_w", "profile_image_url", ""));
		ShareSDK.setAccount(SinaWeibo.NAME, "s0", "me", "", "m");
		ShareSDK.setFriends(SinaWeibo.NAME, sina);
		ArrayList<HashMap<String, Object>> tencent = new ArrayList<HashMap<String, Object>>();
		tencent.add(friend("openid", "a", "nick", "Zhao", "name", "zhao_t", "head", ""));
		tencent.add(friend("openid", "b", "nick", "Qian", "name", "qian_t", "head", ""));
		ShareSDK.setAccount(TencentWeibo.NAME, "t0", "me", "", "m");
		ShareSDK.setFriends(TencentWeibo.NAME, tencent);

		InviteActivity invite = open(InviteActivity.class);
		String text = invite.getString(R.string.invite_share_app);
		// The shared text is the invite text plus "@" and the checked friend's handle. For Sina
		// that is screen_name (li_w); for Tencent it is name (qian_t).
		assertEquals(text + "@li_w ", authoriseAndShare(invite, 1, SinaWeibo.NAME, R.id.btn_invite_sinaweibo_open_id,
				R.id.listview_invite_sinaweibo_id, R.id.btn_invite_sinaweibo_id));
		assertEquals(text + "@qian_t ", authoriseAndShare(invite, 2, TencentWeibo.NAME,
				R.id.btn_invite_tencentweibo_open_id, R.id.listview_invite_tencentweibo_id, R.id.btn_invite_tencent_id));

		// back on the Sina page, with both authorised, Cancel signs out of Sina only
		invite.viewPager.setCurrentItem(1);
		idle();
		// Cancel acts only on the platform of the current page.
		click(invite.findViewById(R.id.txtview_base_right_id));
		assertFalse(ShareSDK.getPlatform(SinaWeibo.NAME).isValid());
		assertTrue(ShareSDK.getPlatform(TencentWeibo.NAME).isValid());
		assertEquals(View.GONE, invite.findViewById(R.id.txtview_base_right_id).getVisibility());
		assertEquals(View.VISIBLE, invite.getPageView(1).findViewById(R.id.layout_invite_sinaweibo_id).getVisibility());
	}
}
