/*
 * Robolectric tests that drive AnswerDetailActivity through JobsBase's helpers. Users sign up,
 * ask, answer and follow up through QaApi. The activity is then opened by intent, and its adapter
 * rows, toasts and returned result intent are checked. openAnswer is the shared entry point that
 * waits until the adapter exists. One test covers the asker following up and adopting, one covers
 * reusing a row for a voice-only reply, and one covers the answerer paging, replying and
 * reporting.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.FlaggedQuestionItem;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailJobsTest extends JobsBase {

	/**
	 * Runs before each test and sets a static flag.
	 */
	@Before
	public void showPostsAtOnce() {
		// Posts show at once instead of waiting for review.
		CommonUtils.isDebugEnabled = true;
	}

	static AnswerDetailActivity openAnswer(Intent intent) throws Exception {
		AnswerDetailActivity activity = open(AnswerDetailActivity.class, intent);
		// The content loads after the activity opens, so it is only usable once its adapter has
		// been set.
		waitFor(() -> activity.adapter != null);
		return activity;
	}

	@Test
	public void askerFollowsUpAdoptsAndTheQuestionTakesBackTheChanges() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo helper = signUp("helper");
		int id = ask(asker, "2 + 2 = ?");
		logIn(helper);
		ok(cb -> QaApi.postAnswer(null, id, "four", null, null, cb));

		logIn(asker);
		QuestionDetailActivity question = QuestionDetailJobsTest.openQuestion(id, 0);
		// The feed row object is kept so the answer page's result can later be seen written into
		// it.
		FeedEntry row = (FeedEntry) question.adapter.getItem(1);
		// The click only records an intent for AnswerDetailActivity; the test then opens that
		// intent itself.
		question.listView.performItemClick(row(question, 1), 1, 1);
		Intent opened = shadowOf(question).getNextStartedActivity();
		assertEquals(AnswerDetailActivity.class.getName(), opened.getComponent().getClassName());

		AnswerDetailActivity activity = openAnswer(opened);
		// Two rows: the question at 0 and the answer at 1, whose title is the answer text.
		assertEquals(2, activity.adapter.getCount());
		assertEquals("four", ((FlaggedQuestionItem) activity.adapter.getItem(1)).title);
		// A message from the asker is a follow-up: it gets its own success toast and adds a third
		// row marked flagged.
		send(activity, "why four?");
		awaitToast(R.string.change_question_success);
		assertEquals(3, activity.adapter.getCount());
		assertTrue(((FlaggedQuestionItem) activity.adapter.getItem(2)).flagged);

		// Adopting goes through the title-bar menu, and afterwards canAdopt is false.
		click(activity.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		pickMenu(R.string.detail_caina_normal);
		awaitToast(R.string.caina_success);
		assertFalse(activity.canAdopt);

		// Hands the answer page's result to the question page; the kept row gains one reply and
		// the adopted mark, and the reloaded question's status is -1.
		shadowOf(question).receiveResult(opened, Activity.RESULT_OK, result(activity));
		assertEquals(1, row.replyCount);
		assertTrue(row.adopted);
		assertEquals(-1, QuestionDetailJobsTest.reload(id).subject.status);
	}

	@Test
	public void aRowReusedForAVoiceOnlyReplyShowsNoText() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo helper = signUp("helper");
		int id = ask(asker, "2 + 2 = ?");
		logIn(helper);
		// itemId of the returned answer is the id the replies and the detail page use.
		int answerId = ((FlaggedQuestionItem) ok(cb -> QaApi.postAnswer(null, id, "four", null, null, cb))).itemId;
		logIn(asker);
		File voice = File.createTempFile("voice", ".amr");
		Files.write(voice.toPath(), new byte[] { 1, 2, 3 });
		// Empty text with a voice file makes a voice-only follow-up, which becomes row 2.
		ok(cb -> QaApi.postReply(null, answerId, "", null, voice, cb));

		AnswerDetailActivity activity = openAnswer(new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class)
				.putExtra("answer_id", answerId));
		View row = activity.adapter.getView(1, null, activity.listView);
		assertEquals("four", text(row, R.id.txtview_talk_content_id));
		// Row 1's view, which shows "four", is passed back as convertView for row 2 and must come
		// back with an empty text.
		activity.adapter.getView(2, row, activity.listView);
		assertEquals("", text(row, R.id.txtview_talk_content_id));
	}

	@Test
	public void answererSeesAllRepliesRepliesAndReports() throws Exception {
		UserInfo asker = signUp("asker");
		UserInfo helper = signUp("helper");
		int id = ask(asker, "2 + 2 = ?");
		logIn(helper);
		int answerId = ((FlaggedQuestionItem) ok(cb -> QaApi.postAnswer(null, id, "four", null, null, cb))).itemId;
		logIn(asker);
		// Eleven follow-ups, one more than the first page holds, so loading the next page is
		// exercised.
		for (int i = 0; i < 11; i++) {
			String text = "why " + i;
			ok(cb -> QaApi.postReply(null, answerId, text, null, null, cb));
		}

		logIn(helper);
		// The item value is handed back unchanged in the result at the end.
		AnswerDetailActivity activity = openAnswer(new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class)
				.putExtra("answer_id", answerId).putExtra("item", 4));
		// The question, the answer and the first ten follow-ups; the last row loads the eleventh.
		assertEquals(12, activity.adapter.getCount());
		// Selecting the last row, the loader, fetches the next page: 12 rows become 13, with "why
		// 10" at index 12 (2 + 10).
		activity.listView.setSelection(11);
		waitFor(() -> activity.adapter.getCount() == 13);
		assertEquals("why 10", ((FlaggedQuestionItem) activity.adapter.getItem(12)).title);

		// The answerer's message is a reply, not a follow-up, so it gets a different toast and an
		// unflagged row at index 13.
		send(activity, "two and two");
		awaitToast(R.string.answer_question_success);
		assertEquals(14, activity.adapter.getCount());
		assertFalse(((FlaggedQuestionItem) activity.adapter.getItem(13)).flagged);

		click(activity.findViewById(R.id.imgbtn_my_xxxx_title_right_id));
		// For the answerer the menu offers report reasons; picking sickness sends a report.
		pickMenu(R.string.popup_report_sickness);
		awaitToast(R.string.report_success);

		Intent back = result(activity);
		assertEquals(4, back.getIntExtra("item", -1));
		// 12 is the 11 follow-ups plus the one reply, every message added under the answer.
		assertEquals(12, back.getIntExtra("number_changed", 0));
		// A default of true makes this fail when the extra is missing, not only when it is true.
		assertFalse(back.getBooleanExtra("adopt_changed", true));
	}
}
