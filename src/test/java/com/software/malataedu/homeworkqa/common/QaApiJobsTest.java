package com.software.malataedu.homeworkqa.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.software.malataedu.homeworkqa.engine.EngineFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import qaserver.QaServer;

/** The API jobs through QaApi, against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QaApiJobsTest {

	interface Request {
		void send(QaApi.ResponseCallback callback);
	}

	/** What a call's callback got: ok, HTTP status and data. */
	static final class Result {
		Boolean ok;
		int status;
		Object data;
	}

	@Before
	public void startServer() throws Exception {
		QaApi.serverUrl = QaServer.start();
		Application app = RuntimeEnvironment.getApplication();
		EngineFile.initEngine(app, app.getFilesDir().getPath());
		EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, "key".getBytes());
	}

	@After
	public void stopServer() {
		QaServer.stop();
	}

	static Result call(Request request) throws Exception {
		final Result result = new Result();
		request.send(new QaApi.ResponseCallback() {
			@Override
			public void onSuccess(int what, Object obj) {
				result.ok = true;
				result.status = what;
				result.data = obj;
			}

			@Override
			public void onFailure(int what, Object obj) {
				result.ok = false;
				result.status = what;
				result.data = obj;
			}
		});
		for (int i = 0; i < 250 && result.ok == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no reply", result.ok);
		return result;
	}

	static Object ok(Request request) throws Exception {
		Result result = call(request);
		assertTrue("failed: " + result.status + " " + result.data, result.ok);
		return result.data;
	}

	/** Registers a user and logs in as it; returns its number. */
	static long signUp(final String name) throws Exception {
		final long account = (Long) ok(cb -> QaApi.registerUser(null, name, "pw-" + name, cb));
		ok(cb -> QaApi.loginUser(null, String.valueOf(account), "pw-" + name, "", "", "", "", "", "m", "", cb));
		return account;
	}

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
