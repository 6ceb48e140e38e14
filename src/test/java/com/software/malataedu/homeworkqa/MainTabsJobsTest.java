/*
 * Robolectric tests of MainActivity's four tabs, the push registration it triggers, the discovery
 * grid, and the zone page's profile, lists and avatar change. Push results are read back from the
 * broadcasts recorded by the shadow application. The avatar flow is played by hand: tap the option
 * dialog, write a JPEG where the camera intent points, return the camera result, then open
 * CropActivity with the crop intent and hand its result back. Fragments are looked up by tag, and
 * showTab switches between them.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.software.malataedu.homeworkqa.ask.QuestionFragment;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.view.OptionDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest extends JobsBase {

	/** The last result the push stand-in reported to the app for the given type. */
	static Intent pushResult(String type) {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent found = null;
		// Every recorded broadcast is scanned and found is overwritten on each match, so the last
		// broadcast of that type wins; null comes back if none matches.
		for (Intent intent : sent) {
			if (type.equals(intent.getStringExtra("type"))) {
				found = intent;
			}
		}
		return found;
	}

	/** Taps the option of the option dialog showing now (1 camera, 2 album). */
	static void chooseOption(int option) throws Exception {
		// Option views are looked up by an Integer tag equal to the option number; with no such
		// view, tap receives null.
		tap(shown(OptionDialog.class).getWindow().getDecorView().findViewWithTag(Integer.valueOf(option)));
	}

	/** Plays the camera: writes a picture where the camera intent asked for it. */
	static void takePicture(Intent camera) throws Exception {
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result handed back later carries an empty intent, so the picture is written
		// to the file that the EXTRA_OUTPUT uri names.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 400 by 300 picture is used, so the 160-pixel head checked later shows the image was
		// cropped and scaled rather than shown as taken.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(50, 50, 200, 100);
		ImageIO.write(image, "jpg", new File(output.getPath()));
	}

	/** Confirms the crop screen that was started and hands its result back. */
	static void cropAndReturn(Activity from, Intent crop, int type) throws Exception {
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		// getIntExtra falls back to 0, so a missing crop_type fails for any nonzero type.
		assertEquals(type, crop.getIntExtra("crop_type", 0));
		CropActivity cropper = open(CropActivity.class, crop);
		tap(cropper.findViewById(R.id.btn_crop_confirm_id));
		assertTrue(cropper.isFinishing());
		// The cropper's own result code, read from its shadow, goes back with no data intent to
		// the activity that started the crop.
		returnResult(from, crop, shadowOf(cropper).getResultCode(), null);
	}

	@Test
	public void tabsSwitchTheirPagesUserInfoIsKeptAndPushIsRegistered() throws Exception {
		// Clearing currentUser first means the wait below only ends once this start has loaded the
		// user again.
		AppSettings.currentUser = null;
		MainActivity main = openMain(false);
		waitFor(() -> AppSettings.currentUser != null);
		assertEquals("pupil", AppSettings.currentUser.nickname);

		Intent registered = pushResult("register");
		// A successful registration carries a token and no error_code extra.
		assertNotNull(registered.getStringExtra("token"));
		assertFalse(registered.hasExtra("error_code"));

		Fragment question = main.getSupportFragmentManager().findFragmentByTag("question");
		assertTrue(question.isVisible());
		// Counting QuestionFragment instances checks that the question page was added exactly
		// once.
		int questionPages = 0;
		for (Fragment page : main.getSupportFragmentManager().getFragments()) {
			questionPages += page instanceof QuestionFragment ? 1 : 0;
		}
		assertEquals(1, questionPages);
		String[] tags = { "question", "answer", "discovery", "zone" };
		// Tabs 1 to 3 are shown in turn; after each one, the question page must be hidden rather
		// than removed.
		for (int i = 1; i < tags.length; i++) {
			Fragment page = showTab(main, i, tags[i]);
			assertTrue(tags[i], page.isVisible());
			assertTrue(question.isHidden());
		}
		// assertSame proves that returning to tab 0 reuses the original fragment object.
		assertSame(question, showTab(main, 0, "question"));
		assertTrue(question.isVisible());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("zone").isHidden());
	}

	@Test
	public void visitorRegistersPushUnderTheSharedAccountSeesNoProfileAndLeaves() throws Exception {
		MainActivity main = openMain(true);
		assertFalse(pushResult("register").hasExtra("error_code"));

		View zone = showTab(main, 3, "zone").getView();
		assertEquals(View.VISIBLE, zone.findViewById(R.id.layout_zone_no_login_id).getVisibility());
		assertEquals(View.GONE, zone.findViewById(R.id.scrollview_zone_content_id).getVisibility());

		// The broadcast count before the tap is the index of the first broadcast the tap sends.
		// The unregister result must therefore be exactly that broadcast and also the last one of
		// its type.
		int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
		tap(zone.findViewById(R.id.btn_zone_no_login_id));
		// The no-login button finishes MainActivity instead of opening a profile.
		assertTrue(main.isFinishing());
		assertSame(pushResult("unregister"),
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(sent));
	}

	@Test
	public void discoveryTilesOpenTheirScreens() throws Exception {
		MainActivity main = openMain(true);
		GridView grid = (GridView) showTab(main, 2, "discovery").getView()
				.findViewById(R.id.gridview_discovery_id);
		// the shop tile is left out while logging is on
		assertEquals(4, grid.getAdapter().getCount());
		Class<?>[] screens = { AfterClassActivity.class, InviteActivity.class, RankingActivity.class };
		// Positions 0 to 2 each start their own screen; position 3, the last of the four tiles,
		// starts nothing.
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
		}
		grid.performItemClick(null, 3, 3);
		assertNull(nextStarted(main));
	}

	@Test
	public void zoneShowsTheProfileOpensItsListsAndUploadsANewAvatar() throws Exception {
		MainActivity main = openMain(false);
		final View zone = showTab(main, 3, "zone").getView();
		// The wait ends when the nickname loaded for the user appears on the zone page.
		waitFor(() -> "pupil".equals(text(zone, R.id.txtview_zone_nickname_id)));
		assertEquals(String.valueOf(AppSettings.currentUser.totalCoin), text(zone, R.id.txtview_zone_dabi_id));
		assertEquals(View.GONE, zone.findViewById(R.id.layout_zone_no_login_id).getVisibility());

		tap(zone.findViewById(R.id.griditem_zone_wodetiwen_id));
		assertEquals(MyQuestionsActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		// The old url is kept so that the wait below ends only when the upload has replaced it in
		// currentUser.
		String oldAvatar = AppSettings.currentUser.avatarUrl;
		tap(zone.findViewById(R.id.imgview_zone_head_id));
		// Option 1 is the camera, and the crop screen started after the camera result must have
		// crop type 1.
		chooseOption(1);
		Intent camera = nextStarted(main);
		takePicture(camera);
		returnResult(main, camera, Activity.RESULT_OK, new Intent());
		cropAndReturn(main, nextStarted(main), 1);

		waitFor(() -> !oldAvatar.equals(AppSettings.currentUser.avatarUrl));
		assertEquals(main.getString(R.string.change_head_success), toastText());
		ImageView head = (ImageView) zone.findViewById(R.id.imgview_zone_head_id);
		// The displayed head must be a bitmap 160 pixels wide, not the 400-pixel picture that was
		// written.
		assertEquals(160, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
	}
}
