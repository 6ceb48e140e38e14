/*
 * Exercises the question detail screen: answers loading page by page; answering with text, a
 * cropped album photo or recorded voice; the asker's supplements; and the more menu's favourite,
 * cancel and report entries. Each test seeds users and a question through QaApi and JobsBase
 * helpers, then opens QuestionDetailActivity with openQuestion and acts on its views. It then
 * reads the server back with reload to confirm what was stored. The extras of the result intent,
 * such as item, number_changed, adopt_changed and cancel_changed, are checked as well.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionData;
import com.software.malataedu.homeworkqa.common.UserInfo;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailJobsTest extends JobsBase {

	@Before
	public void showPostsAtOnce() {
		// Posts show at once instead of waiting for review.
		CommonUtils.isDebugEnabled = true;
	}

	/**
	 * Opens the screen for that question at list position item, which the screen hands back in its
	 * result. It then waits until the first load has built the adapter.
	 */
	static QuestionDetailActivity openQuestion(int questionId, int item) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
				.putExtra("question_id", questionId).putExtra("item", item);
		QuestionDetailActivity activity = open(QuestionDetailActivity.class, intent);
		waitFor(() -> activity.adapter != null);
		return activity;
	}

	/**
	 * Fetches the question with its answers straight from the server, apart from what the screen
	 * shows.
	 */
	static QuestionData reload(int questionId) throws Exception {
		return (QuestionData) ok(cb -> QaApi.getQuestionAnswers(null, 0, questionId, cb));
	}

	@Test
	public void answersLoadPageByPageToTheEndOfTheList() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo helper = signUp("helper");
		int id = ask(asker, "2 + 2 = ?");
		logIn(helper);
		// Twelve answers are two more than a first page of ten.
		for (int i = 0; i < 12; i++) {
			String text = "answer " + i;
			ok(cb -> QaApi.postAnswer(null, id, text, null, null, cb));
		}

		QuestionDetailActivity activity = openQuestion(id, 0);
		assertEquals("2 + 2 = ?", activity.question.subject.content);
		// Row 0 is the question itself, followed by ten answers: 11 rows, with "answer 0" in row
		// 1.
		assertEquals(11, activity.adapter.getCount());
		assertEquals("answer 0", text(row(activity, 1), R.id.txtview_detail_title_id));
		// Leaving before the last answers are loaded hands back the total.
		assertEquals(12, result(openQuestion(id, 0)).getIntExtra("number_changed", 0));
		// Scrolling to the last row loads the other two.
		activity.listView.setSelection(10);
		// Two more answers make 13 rows: the question plus all twelve.
		waitFor(() -> activity.adapter.getCount() == 13);
		// The pause and idle let any further load finish, so the checks below show that none added
		// rows and that shouldLoad is now off.
		Thread.sleep(200);
		idle();
		assertEquals("answer 11", ((FeedEntry) activity.adapter.getItem(12)).content);
		assertEquals(13, activity.adapter.getCount());
		assertFalse(activity.shouldLoad);
	}

	@Test
	public void someoneElseAnswersAndTheListGetsTheNewCount() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo helper = signUp("helper");
		int id = ask(asker, "2 + 2 = ?");

		logIn(helper);
		QuestionDetailActivity activity = openQuestion(id, 3);
		// An answer from someone other than the asker appears in the list as row 1 and clears the
		// box.
		send(activity, "four");
		awaitToast(R.string.answer_question_success);
		assertEquals(2, activity.adapter.getCount());
		assertEquals("four", ((FeedEntry) activity.adapter.getItem(1)).content);
		assertEquals("", activity.answerEditText.getText().toString());

		Intent back = result(activity);
		assertEquals(3, back.getIntExtra("item", -1));
		// The result echoes the item position 3 given at opening and counts one new answer.
		assertEquals(1, back.getIntExtra("number_changed", 0));
		assertEquals("four", ((FeedEntry) reload(id).answers.get(0)).content);
	}

	/** An album with one photo, as the picker hands it back. */
	public static final class Album extends Provider {
		/**
		 * Set by the test before the provider is registered, and every query hands back this one
		 * path.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The cursor takes whatever columns were asked for, and its single row holds only the
			// path, so the path fills the first column.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path });
			return cursor;
		}
	}

	/** Picks the album's photo through the photo button and crops it. */
	static void pickPhoto(QuestionDetailActivity activity) throws Exception {
		click(activity.cameraButton);
		pickMenu("从相册选择");
		// The album pick is started for a result with request code 8194, and replying to that same
		// intent is what the screen reacts to.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(8194, pick.requestCode);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/1")));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		// The crop screen is confirmed before its result is fed back, so the cropped file exists
		// when the question screen reads it.
		click(open(CropActivity.class, crop).findViewById(R.id.btn_crop_confirm_id));
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void answerWithAPhotoFromTheAlbumCroppedAndPreviewed() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo helper = signUp("helper");
		int id = ask(asker, "2 + 2 = ?");
		// A 300x200 JPEG written to the app's files directory is what the album returns.
		Album.path = RuntimeEnvironment.getApplication().getFilesDir() + "/shot.jpg";
		FileOutputStream out = new FileOutputStream(Album.path);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Robolectric.setupContentProvider(Album.class, "album");

		logIn(helper);
		QuestionDetailActivity activity = openQuestion(id, 0);
		pickPhoto(activity);
		assertTrue(activity.hasPhoto);
		// Looking at the photo and deleting it takes it off the answer.
		click(activity.cameraButton);
		// With a photo attached, the camera button opens the preview instead of the menu, and
		// deleting is allowed there.
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertTrue(preview.getBooleanExtra("can_delete", false));
		shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("is_delete", true));
		// Returning is_delete as true drops the photo from the answer.
		assertFalse(activity.hasPhoto);

		pickPhoto(activity);
		click(activity.findViewById(R.id.btn_my_xxxx_send_id));
		awaitToast(R.string.answer_question_success);
		String picture = ((FeedEntry) reload(id).answers.get(0)).imageUrl;
		// The upload is stored under a name ending in result.jpg, the cropped file.
		assertTrue(picture.endsWith("result.jpg"));
		// The answer's row shows the photo, and a tap opens it.
		click(row(activity, 1).findViewById(R.id.imgview_detail_subject_id));
		// Tapping the row's picture starts a viewer with the same URL the server stored.
		assertEquals(picture, shadowOf(activity).getNextStartedActivity().getStringExtra("image_url"));
	}

	@Test
	public void anAnswerWithVoiceReachesTheServerAndPlaysInItsRow() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo helper = signUp("helper");
		logIn(asker);
		int id = (Integer) ok(cb -> QaApi.postQuestion(null, "Read the poem aloud", null, null, 0, true, null, 7, 1, cb));

		logIn(helper);
		QuestionDetailActivity activity = openQuestion(id, 0);
		click(activity.recordButton);
		byte[] sound = "the poem, read".getBytes();
		// The recorded bytes are plain text; the check is only that the server hands back exactly
		// what was sent.
		recordVoice(sound);
		click(activity.sendButton);
		awaitToast(R.string.answer_question_success);
		String audio = ((FeedEntry) reload(id).answers.get(0)).audioUrl;
		assertArrayEquals(sound, fetch(audio));

		// its row plays the note; a second tap stops it
		List<MediaPlayer> players = playersOf(audio);
		View play = row(activity, 1).findViewById(R.id.imgbtn_detail_play_record_id);
		click(play);
		MediaPlayer player = assertPlays(players, audio);
		click(play);
		// The second tap stops playback and releases the player, leaving it in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void askerAddsUpToThreeSupplements() throws Exception {
		UserInfo asker = signUp("asker");
		int id = ask(asker, "2 + 2 = ?");
		// Two supplements are added through the API first, so the screen's send makes the third.
		ok(cb -> QaApi.postSupplement(null, id, "first", null, null, cb));
		ok(cb -> QaApi.postSupplement(null, id, "second", null, null, cb));

		QuestionDetailActivity activity = openQuestion(id, 0);
		// The question was asked without voice answers.
		assertFalse(activity.recordButton.isEnabled());
		// For the asker, sending from the answer box adds a supplement rather than an answer.
		send(activity, "in base ten");
		awaitToast(R.string.change_question_success);
		assertEquals(3, activity.question.supplements.size());

		send(activity, "one more");
		// A fourth is refused, and the server still holds three.
		awaitToast(R.string.change_question_count_max);
		assertEquals(3, reload(id).supplements.size());
	}

	@Test
	public void favouriteOnAndOffAndReportFromTheMoreMenuButNotForVisitors() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo reader = signUp("reader");
		int id = ask(asker, "2 + 2 = ?");

		logIn(reader);
		QuestionDetailActivity activity = openQuestion(id, 0);
		// Switching to a visitor after the screen is open makes the more button refuse with a
		// toast.
		AppSettings.setLoginType(AppSettings.LOGIN_VISITOR);
		// Clears earlier dialogs so the null check proves no menu opened.
		ShadowDialog.reset();
		click(activity.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		awaitToast(R.string.logged_can_use_this);
		assertNull(ShadowDialog.getLatestDialog());

		// Logging in again restores the reader, and the same button now opens the menu.
		logIn(reader);
		click(activity.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		pickMenu(R.string.popup_need_favorite);
		awaitToast(R.string.favourite_success);
		assertTrue(reload(id).detail.favourite);

		click(activity.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		pickMenu(R.string.popup_cancel_favorite);
		awaitToast(R.string.favourite_cancel_success);
		assertFalse(reload(id).detail.favourite);

		click(activity.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		pickMenu(R.string.popup_report_sickness);
		awaitToast(R.string.report_success);
		// Reporting marks the result with cancel_changed.
		assertTrue(result(activity).getBooleanExtra("cancel_changed", false));
	}

	@Test
	public void askerFollowsLikesAndAdoptsAnAnswer() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo helper = signUp("helper");
		int id = ask(asker, "2 + 2 = ?");
		logIn(helper);
		ok(cb -> QaApi.postAnswer(null, id, "four", null, null, cb));

		logIn(asker);
		QuestionDetailActivity activity = openQuestion(id, 0);
		// Taken before the taps, since the row actions update this same entry, so its flags can be
		// read afterwards.
		FeedEntry answer = (FeedEntry) activity.adapter.getItem(1);
		click(row(activity, 1).findViewById(R.id.layout_detail_guanzhu_id));
		awaitToast(R.string.follower_success);
		click(row(activity, 1).findViewById(R.id.layout_detail_zan_id));
		awaitToast(R.string.zan_success);
		click(row(activity, 1).findViewById(R.id.layout_detail_caina_id));
		awaitToast(R.string.caina_success);
		assertTrue(answer.followed && answer.liked && answer.adopted);

		QuestionData onServer = reload(id);
		// After adoption the server reports the question's status as -1.
		assertEquals(-1, onServer.subject.status);
		assertTrue(((FeedEntry) onServer.answers.get(0)).followed);
		assertTrue(((FeedEntry) onServer.answers.get(0)).liked);
		assertTrue(result(activity).getBooleanExtra("adopt_changed", false));
	}
}
