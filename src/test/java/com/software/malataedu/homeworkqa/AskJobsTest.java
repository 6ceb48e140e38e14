package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkqa.ask.QuestionAskFragment;
import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionData;
import com.software.malataedu.homeworkqa.common.UserInfo;
import com.software.malataedu.homeworkqa.constant.SubjectData;
import com.software.malataedu.homeworkqa.view.VoiceDialog;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AskJobsTest extends JobsBase {

	/** Turns the question tab to its ask page and returns that page. */
	static QuestionAskFragment askPage(MainActivity main) {
		// The question tab's fragment carries the tag "question"; page 1 of its pager is the ask
		// page. The idle lets the pager create that page before childPage searches for it.
		Fragment question = main.getSupportFragmentManager().findFragmentByTag("question");
		((ViewPager) question.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
		idle();
		return childPage(question, QuestionAskFragment.class);
	}

	static void write(QuestionAskFragment ask, String text) {
		((EditText) ask.getView().findViewById(R.id.edittext_search_content)).setText(text);
	}

	/** Picks grade tag 2 and subject tag 1 in SelectSubjectDialog. */
	static void pickSubject(QuestionAskFragment ask) throws Exception {
		// The picker is the child dialog tagged "dialog". The first test later finds the question
		// under grade 3 and subject 2, one above each tag picked here.
		tap(ask.getView().findViewById(R.id.mbtn_selete_subject));
		View picker = ask.getChildFragmentManager().findFragmentByTag("dialog").getView();
		tap(picker.findViewById(R.id.tablelayout_grade).findViewWithTag(Integer.valueOf(2)));
		tap(picker.findViewById(R.id.tablelayout_subject).findViewWithTag(Integer.valueOf(1)));
	}

	@Test
	public void aQuestionWithGradeSubjectRewardAndPhotoReachesTheServerAndShortTextIsRefused() throws Exception {
		MainActivity main = openMain(false);
		waitFor(() -> AppSettings.currentUser != null);
		QuestionAskFragment ask = askPage(main);
		View submit = main.findViewById(R.id.btn_submit);

		// "too short" has 9 characters, one under the 10 the app requires.
		write(ask, "too short");
		tap(submit);
		assertEquals("问题内容至少需要10个字", toastText());

		String text = "What is the area of a circle of radius 2?";
		write(ask, text);
		pickSubject(ask);

		// 20 coins: 10 is taken, 20 more is refused
		tap(ask.getView().findViewById(R.id.mbtn_reward));
		View coins = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Coin button 1 adds 10; coin button 2 would add 20 more, beyond the user's 20, so only 10
		// stays chosen.
		tap(coins.findViewById(R.id.mbtn_coin1));
		tap(coins.findViewById(R.id.mbtn_coin2));
		tap(coins.findViewById(R.id.btn_confirm));

		// a photo: camera, crop (type 2), thumbnail on the button
		tap(ask.getView().findViewById(R.id.mbtn_photo));
		MainTabsJobsTest.chooseOption(1);
		Intent camera = nextStarted(main);
		MainTabsJobsTest.takePicture(camera);
		returnResult(main, camera, Activity.RESULT_OK, new Intent());
		MainTabsJobsTest.cropAndReturn(main, nextStarted(main), 2);
		// Index 1 of getCompoundDrawables is the top drawable; the photo thumbnail replaces it as
		// a BitmapDrawable.
		assertTrue(((Button) ask.getView().findViewById(R.id.mbtn_photo)).getCompoundDrawables()[1] instanceof BitmapDrawable);

		((CheckBox) ask.getView().findViewById(R.id.checkbox_voice_answer_id)).setChecked(true);
		tap(submit);
		// The toast comes only after the server replies, so it is awaited rather than read at
		// once.
		waitFor(() -> main.getString(R.string.question_ask_auditing).equals(toastText()));
		// 20 coins less the 10 given as reward leaves 10.
		assertEquals(10, AppSettings.currentUser.totalCoin);
		// A successful submit clears the text box.
		assertEquals("", ((EditText) ask.getView().findViewById(R.id.edittext_search_content)).getText().toString());

		// the server files it under grade 3 (初二), subject 2 (数学), rewarded
		ListResult found = (ListResult) ok(cb -> QaApi.getQuestions(null, true, false, 3, 2, 0, cb));
		// Exactly one question exists, so the query returns just this one.
		assertEquals(1, found.items.size());
		FeedEntry question = (FeedEntry) found.items.get(0);
		assertEquals(text, question.content);
		assertEquals(10, question.reward);
		// An image URL under /media/ shows the cropped photo was uploaded.
		assertTrue(question.imageUrl.contains("/media/"));
		QuestionData detail = (QuestionData) ok(cb -> QaApi.getQuestionAnswers(null, 0, question.questionId, cb));
		// The voice-answer checkbox reached the server in the question's detail.
		assertTrue(detail.subject.voiceAnswer);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aVoiceNotePlaysAndIsDeletedOrKeptAndUpToThreeFriendsAreAsked() throws Exception {
		UserInfo ann = signUp("ann");
		UserInfo bob = signUp("bob");
		// Clearing the user makes openMain register and log in a third account, the asker, apart
		// from ann and bob.
		AppSettings.currentUser = null;
		MainActivity main = openMain(false);
		waitFor(() -> AppSettings.currentUser != null);
		QuestionAskFragment ask = askPage(main);
		Button record = (Button) ask.getView().findViewById(R.id.mbtn_record);
		// The original icon is kept so deletion can be checked to restore that same object.
		Drawable noVoice = record.getCompoundDrawables()[1];

		// recorded, played in VoiceDialog, deleted
		tap(record);
		recordVoice("first try".getBytes());
		assertTrue(record.getCompoundDrawables()[1] instanceof BitmapDrawable);
		// The player listener is set before the second tap, which opens VoiceDialog for the
		// existing note rather than the record dialog.
		List<MediaPlayer> players = playersOf(SubjectData.tempRecordPath);
		tap(record);
		View voice = shown(VoiceDialog.class).getWindow().getDecorView();
		click(withText(voice, "播放"));
		assertPlays(players, SubjectData.tempRecordPath);
		click(withText(voice, "删除"));
		// Deleting removes the temp file and puts back the no-voice icon.
		assertFalse(new File(SubjectData.tempRecordPath).exists());
		assertSame(noVoice, record.getCompoundDrawables()[1]);
		// recorded again and kept
		tap(record);
		byte[] sound = "second try".getBytes();
		recordVoice(sound);
		View page = main.getWindow().getDecorView();
		page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));

		tap(ask.getView().findViewById(R.id.mbtn_ask_other));
		Intent pick = nextStarted(main);
		assertEquals(XueBaActivity.class.getName(), pick.getComponent().getClassName());
		// The friend picker is told to allow at most 3 choices.
		assertEquals(3, pick.getIntExtra("max_num", 0));
		// The arrays have a third empty slot; the 2 chips that follow show the app goes by
		// "number", not by array length.
		returnResult(main, pick, Activity.RESULT_OK, new Intent().putExtra("number", 2)
				.putExtra("xueba", new String[] { "ann", "bob", null }).putExtra("id", new int[] { ann.userId, bob.userId, 0 }));
		ViewGroup chips = (ViewGroup) ask.getView().findViewById(R.id.layout_xueba_list_id);
		assertEquals(2, chips.getChildCount());
		// Chips keep the returned order, so bob is second and shown with "@".
		assertEquals("@bob", text(chips.getChildAt(1), R.id.textview_xueba_name_id));

		write(ask, "Read this poem aloud, please: which line rhymes?");
		pickSubject(ask);
		tap(main.findViewById(R.id.btn_submit));
		waitFor(() -> main.getString(R.string.question_ask_auditing).equals(toastText()));
		FeedEntry question = (FeedEntry) ((ListResult) ok(cb -> QaApi.getQuestions(null, false, false, -1, -1, 0, cb))).items.get(0);
		// The server serves the bytes of the second recording, so the kept note, not the deleted
		// one, was uploaded.
		assertArrayEquals(sound, fetch(question.audioUrl));
		// each friend finds it among the questions they are asked to help with
		for (UserInfo friend : new UserInfo[] { ann, bob }) {
			// Logging in switches AppSettings.currentUser, so getUserAssists answers for that
			// friend.
			logIn(friend);
			ListResult asked = (ListResult) ok(cb -> QaApi.getUserAssists(null, "", "-time", 0, cb));
			assertEquals(question.questionId, ((FeedEntry) asked.items.get(0)).questionId);
		}
	}

	@Test
	public void aVisitorCanNeitherAskNorReward() throws Exception {
		MainActivity main = openMain(true);
		QuestionAskFragment ask = askPage(main);
		write(ask, "What is the area of a circle of radius 2?");
		tap(main.findViewById(R.id.btn_submit));
		assertEquals(main.getString(R.string.logged_can_use_this), toastText());

		// Keeping the latest popup lets the check below, by reference, show the reward tap opened
		// no new one.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(ask.getView().findViewById(R.id.mbtn_reward));
		assertEquals(main.getString(R.string.logged_can_use_this), toastText());
		assertTrue(before == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		ListResult all = (ListResult) ok(cb -> QaApi.getQuestions(null, false, false, -1, -1, 0, cb));
		// Nothing reached the server.
		assertEquals(0, all.items.size());
	}
}
