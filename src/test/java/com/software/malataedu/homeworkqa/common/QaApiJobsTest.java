package com.software.malataedu.homeworkqa.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.software.malataedu.homeworkqa.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The API jobs through QaApi, against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QaApiJobsTest extends JobsBase {

	@Test
	public void registerThenLogInAndWrongPasswordIsRefused() throws Exception {
		long account = (Long) ok(cb -> QaApi.registerUser(null, "xiaoming", "secret1", cb));
		assertEquals(String.valueOf(account), AppSettings.getAccount());
		String uid = AppSettings.getUserUuid();
		assertFalse(uid.isEmpty());

		AppSettings.setUserUuid("");
		ok(cb -> QaApi.loginUser(null, String.valueOf(account), "secret1", "", "", "", "", "", "m", "", cb));
		assertEquals(uid, AppSettings.getUserUuid());

		Result wrong = call(cb -> QaApi.loginUser(null, String.valueOf(account), "secret2", "", "", "", "", "", "m", "", cb));
		assertFalse(wrong.ok);
		assertEquals(401, wrong.status);
	}

	@Test
	public void postedQuestionIsListedAndOpens() throws Exception {
		signUp("asker");
		int id = (Integer) ok(cb -> QaApi.postQuestion(null, "3x = 12, x = ?", null, null, 0, false, null, 7, 2, cb));

		ListResult list = (ListResult) ok(cb -> QaApi.getQuestions(null, false, false, -1, -1, 0, cb));
		AnswerItem2 row = (AnswerItem2) list.items.get(0);
		assertEquals(id, row.questionId);
		assertEquals("3x = 12, x = ?", row.content);
		assertEquals("asker", row.nickname);

		QuestionData detail = (QuestionData) ok(cb -> QaApi.getQuestionAnswers(null, 0, id, cb));
		assertEquals("3x = 12, x = ?", detail.subject.content);
		assertEquals(7, detail.subject.grade);
		assertTrue(detail.isAsker);
		assertEquals(0, detail.answers.size());
	}

	@Test
	public void answerShowsUnderTheQuestionWithTheCounts() throws Exception {
		signUp("asker");
		int id = (Integer) ok(cb -> QaApi.postQuestion(null, "2 + 2 = ?", null, null, 0, false, null, 1, 1, cb));
		signUp("helper");
		FlaggedQuestionItem posted = (FlaggedQuestionItem) ok(cb -> QaApi.postAnswer(null, id, "4", null, null, cb));
		assertEquals("4", posted.title);

		QuestionData detail = (QuestionData) ok(cb -> QaApi.getQuestionAnswers(null, 0, id, cb));
		assertEquals(1, detail.subject.changedCount);
		AnswerItem2 answer = (AnswerItem2) detail.answers.get(0);
		assertEquals("4", answer.content);
		assertEquals("helper", answer.nickname);
		assertEquals(posted.itemId, answer.answerId);

		UserInfo me = (UserInfo) ok(cb -> QaApi.getUserInfo(null, "", cb));
		assertEquals("helper", me.nickname);
		assertEquals(1, me.answerCount);
	}

	@Test
	public void searchFindsABankQuestion() throws Exception {
		signUp("reader");
		ListResult found = (ListResult) ok(cb -> QaApi.searchQuestions(null, "直角三角形的斜边", 0, cb));
		ItemData first = (ItemData) found.items.get(0);
		assertTrue(first.name, first.name.contains("直角三角形"));
		assertEquals(4, first.id);
	}

	@Test
	public void questionListPagesByTen() throws Exception {
		signUp("busy");
		for (int i = 0; i < 11; i++) {
			final String text = "question " + i;
			ok(cb -> QaApi.postQuestion(null, text, null, null, 0, false, null, 1, 1, cb));
		}
		ListResult first = (ListResult) ok(cb -> QaApi.getQuestions(null, false, false, -1, -1, 0, cb));
		assertEquals(10, first.items.size());
		assertTrue(first.hasMore);
		ListResult second = (ListResult) ok(cb -> QaApi.getQuestions(null, false, false, -1, -1, 1, cb));
		assertEquals(1, second.items.size());
		assertFalse(second.hasMore);
	}
}
