/*
 * Robolectric tests, run with a plain Application, of the screens that list a user's questions,
 * answers, replies, favourites and messages. Each test first builds its data through QaApi calls
 * awaited with ok, switching users with signUp and logIn so that one user's posts reach another's
 * lists. It then opens the activity, waits for its adapter field to be set, and inspects rows. Row
 * taps go through tapRow, and results from detail screens are fed in with receiveResult to check
 * that the lists update in place.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.software.malataedu.homeworkqa.common.AnswerItem;
import com.software.malataedu.homeworkqa.common.FlaggedQuestionItem;
import com.software.malataedu.homeworkqa.common.MessageItem;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionItem;
import com.software.malataedu.homeworkqa.common.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyListsJobsTest extends JobsBase {

	static ShadowActivity.IntentForResult tapRow(Activity activity, ListView list, int position) {
		// The row view is built from the adapter and clicked, and the activity started for a
		// result is returned, or null if there is none.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void myQuestionsAndAnswersListOwnItemsOrTheEmptyText() throws Exception {
		UserInfo alice = signUp("alice");
		// The callback result is the new question's id as an Integer, which later asserts compare
		// with intent extras.
		int id = (Integer) ok(cb -> QaApi.postQuestion(null, "alice asks", null, null, 0, false, null, 1, 1, cb));
		signUp("bob");
		// The test relies on signUp leaving bob signed in, so this answer is bob's reply to
		// alice's question.
		FlaggedQuestionItem answer = (FlaggedQuestionItem) ok(cb -> QaApi.postAnswer(null, id, "bob answers", null, null, cb));

		// Bob is still signed in and has asked nothing, so this screen must show its empty layout
		// with have_no_questions.
		MyQuestionsActivity none = open(MyQuestionsActivity.class);
		waitFor(() -> none.findViewById(R.id.layout_my_xxxx_no_info_id).getVisibility() == View.VISIBLE);
		assertEquals(none.getString(R.string.have_no_questions), text(none.getWindow().getDecorView(), R.id.txtview_my_xxxx_no_info_id));

		MyAnswersActivity answers = open(MyAnswersActivity.class);
		waitFor(() -> answers.adapter != null);
		assertEquals("bob answers", ((AnswerItem) answers.adapter.getItem(0)).extendText);
		ShadowActivity.IntentForResult opened = tapRow(answers, (ListView) answers.findViewById(R.id.listview_my_xxxx_content_id), 0);
		// The answer row opens for a result with request code 20481 and passes the answer's item
		// id as answer_id.
		assertEquals(20481, opened.requestCode);
		assertEquals(answer.itemId, opened.intent.getIntExtra("answer_id", -1));

		// my replies (url_type 5, as the zone page opens it): a reply opens its question
		ok(cb -> QaApi.postReply(null, answer.itemId, "bob adds", null, null, cb));
		MyAnswersActivity replies = open(MyAnswersActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MyAnswersActivity.class).putExtra("url_type", 5).putExtra("title_string", R.string.wodehuifu_text)
				.putExtra("noinfo_string", R.string.have_no_comments));
		waitFor(() -> replies.adapter != null);
		assertEquals("bob adds", ((AnswerItem) replies.adapter.getItem(0)).extendText);
		opened = tapRow(replies, (ListView) replies.findViewById(R.id.listview_my_xxxx_content_id), 0);
		// A reply row passes the question's id, not the answer's.
		assertEquals(id, opened.intent.getIntExtra("question_id", -1));

		// Back as alice, the question list holds her single question.
		logIn(alice);
		MyQuestionsActivity questions = open(MyQuestionsActivity.class);
		waitFor(() -> questions.adapter != null);
		assertEquals(1, questions.adapter.getCount());
		QuestionItem question = (QuestionItem) questions.adapter.getItem(0);
		opened = tapRow(questions, (ListView) questions.findViewById(R.id.listview_my_xxxx_content_id), 0);
		assertEquals(QuestionDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(id, opened.intent.getIntExtra("question_id", -1));

		// back from the question with one more answer: the row's count follows
		shadowOf(questions).receiveResult(opened.intent, Activity.RESULT_OK,
				new Intent().putExtra("item", 0).putExtra("number_changed", 2));
		// The item extra 0 picks the row, and number_changed 2 becomes its answerCount on the same
		// object taken from the adapter before the tap.
		assertEquals(2, question.answerCount);
	}

	@Test
	public void favouritesListBothKindsAndACancelledOneLeaves() throws Exception {
		signUp("alice");
		int question = (Integer) ok(cb -> QaApi.postQuestion(null, "kept question", null, null, 0, false, null, 1, 1, cb));
		// postPost answers with a JSON object whose id field is the new post's id.
		int post = ((JSONObject) ok(cb -> QaApi.postPost(null, "kept post text", null, 1, cb))).getInt("id");
		signUp("bob");
		// Bob marks both of alice's items as favourites, so his screen has one row on the question
		// page and one on the post page.
		ok(cb -> QaApi.setFavorite(null, "question", true, question, cb));
		ok(cb -> QaApi.setFavorite(null, "post", true, post, cb));

		MyFavoriteActivity activity = open(MyFavoriteActivity.class);
		// The two pages load separately, so the wait needs both adapters set.
		waitFor(() -> activity.questions.adapter != null && activity.posts.adapter != null);
		assertEquals(question, ((QuestionItem) activity.questions.items.get(0)).itemId);
		// Page 0 holds questions and page 1 posts, each with the same list view id inside its own
		// page view.
		ListView questions = (ListView) activity.getPageView(0).findViewById(R.id.listview_friend_content_id);
		ShadowActivity.IntentForResult opened = tapRow(activity, questions, 0);
		assertEquals(QuestionDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(question, opened.intent.getIntExtra("question_id", -1));

		ListView posts = (ListView) activity.getPageView(1).findViewById(R.id.listview_friend_content_id);
		opened = tapRow(activity, posts, 0);
		assertEquals(20483, opened.requestCode);
		assertEquals(post, opened.intent.getIntExtra("post_id", -1));
		// Sending back the item index the tap passed, with cancel_changed true, drops that post.
		// The post page then shows its empty layout while the question page keeps its row.
		shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK,
				new Intent().putExtra("item", opened.intent.getIntExtra("item", -1)).putExtra("cancel_changed", true));
		assertEquals(0, activity.posts.items.size());
		assertEquals(View.VISIBLE, activity.getPageView(1).findViewById(R.id.layout_friend_content_noinfo_id).getVisibility());
		assertEquals(1, activity.questions.items.size());
	}

	@Test
	public void messagesListAndReloadOnTheUpdateBroadcast() throws Exception {
		UserInfo alice = signUp("alice");
		int id = (Integer) ok(cb -> QaApi.postQuestion(null, "who helps?", null, null, 0, false, null, 1, 1, cb));
		UserInfo bob = signUp("bob");
		// Bob's answer to alice's question is the message alice should see.
		ok(cb -> QaApi.postAnswer(null, id, "me", null, null, cb));
		logIn(alice);

		MyMessagesActivity activity = open(MyMessagesActivity.class);
		waitFor(() -> activity.adapter != null);
		assertEquals(1, activity.adapter.getCount());
		assertEquals("me", ((MessageItem) activity.adapter.getItem(0)).content);

		logIn(bob);
		ok(cb -> QaApi.postAnswer(null, id, "me again", null, null, cb));
		logIn(alice);
		// The UPDATE broadcast with update true makes the open screen reload, and the newer
		// message is expected at position 0.
		activity.sendBroadcast(new Intent("com.software.malataedu.homeworkqa.activity.UPDATE").putExtra("update", true));
		waitFor(() -> activity.adapter.getCount() == 2);
		assertEquals("me again", ((MessageItem) activity.adapter.getItem(0)).content);
		assertTrue(activity.findViewById(R.id.listview_my_xxxx_content_id).getVisibility() == View.VISIBLE);
	}
}
