/*
 * Walks one user's profile screen through its flow against the QA API. Data is seeded as two
 * users, the test logs in as bob and opens alice's page through the user_id extra. It then checks
 * the title and follow label, the paging of alice's questions, the question_id a row tap starts
 * with, the answers tab, following and unfollowing as seen by getFriends, a report from the title
 * menu, and the result handed back on finish. All steps share one activity and the same wrapped
 * adapter, so the question checks must run before the answers tab replaces those rows.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AnswerItem;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionItem;
import com.software.malataedu.homeworkqa.common.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SomeoneDataJobsTest extends JobsBase {

	@Test
	public void showsTheUserPagesTheTabsFollowsAndReports() throws Exception {
		UserInfo bob = signUp("bob");
		// The value ok hands back is cast to an Integer and used as the question id that alice
		// answers at the end of the setup.
		int bobsQuestion = (Integer) ok(cb -> QaApi.postQuestion(null, "bob asks", null, null, 0, false, null, 1, 1, cb));
		UserInfo alice = signUp("alice");
		// Eleven questions is one more than a page, so the first load leaves exactly one for the
		// next page.
		for (int i = 0; i < 11; i++) {
			final String text = "question " + i;
			ok(cb -> QaApi.postQuestion(null, text, null, null, 0, false, null, 1, 1, cb));
		}
		ok(cb -> QaApi.postAnswer(null, bobsQuestion, "alice answers", null, null, cb));
		logIn(bob);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SomeoneDataActivity.class)
				.putExtra("user_id", alice.userId);
		SomeoneDataActivity activity = open(SomeoneDataActivity.class, intent);
		waitFor(() -> activity.adapter != null);
		// The list wraps its adapter in a HeaderViewListAdapter because of the profile header, so
		// indexes into rows skip that header: row 0 is the tab bar and data starts at row 1.
		ListAdapter rows = ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter();
		assertEquals("alice" + activity.getString(R.string.someone_data_title),
				text(activity.getWindow().getDecorView(), R.id.txtview_someonedata_title_id));
		TextView follow = activity.followButton;
		assertEquals(activity.getString(R.string.detail_guanzhu_normal), follow.getText().toString());

		// questions: ten a page, the last row asks for the next
		assertEquals(11, rows.getCount());
		// Worked count: the 11 rows are the tab bar plus ten questions, and building row 10, the
		// last, starts the next page, whose single question makes 12.
		rows.getView(10, null, activity.listView);
		waitFor(() -> rows.getCount() == 12);
		assertTrue(rows.getItem(11) instanceof QuestionItem);
		// a row opens its question (position 0 is the profile, 1 the tab bar)
		activity.listView.performItemClick(null, 2, 2);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		// List position 2 is wrapped row 1, the first question, so the started intent must carry
		// that item's id.
		assertEquals(((QuestionItem) rows.getItem(1)).itemId, opened.getIntExtra("question_id", -1));

		// answers tab
		click(rows.getView(0, null, activity.listView).findViewById(R.id.txtview_someonedata_huida_id));
		waitFor(() -> rows.getItem(1) instanceof AnswerItem);
		// The 2 rows are the tab bar plus alice's one answer to bob's question.
		assertEquals(2, rows.getCount());

		click(follow);
		waitFor(() -> activity.getString(R.string.detail_guanzhu_select).equals(follow.getText().toString()));
		// The follow is checked on the server too: after one tap alice heads the friend list, and
		// after the second tap the list is empty.
		ListResult friends = (ListResult) ok(cb -> QaApi.getFriends(null, 0, cb));
		assertEquals(alice.userId, ((UserInfo) friends.items.get(0)).userId);
		click(follow);
		waitFor(() -> activity.getString(R.string.detail_guanzhu_normal).equals(follow.getText().toString()));
		assertEquals(0, ((ListResult) ok(cb -> QaApi.getFriends(null, 0, cb))).items.size());

		click(activity, R.id.imgbtn_someonedata_title_right_id);
		Dialog menu = ShadowDialog.getLatestDialog();
		click(withText(menu.getWindow().getDecorView(), activity.getString(R.string.popup_report_submit_slander)));
		// The report counts as done only once the success text shows as a toast.
		waitFor(() -> activity.getString(R.string.report_success).equals(toastText()));

		activity.finish();
		// After the follow, unfollow and report above, finishing hands RESULT_OK with
		// state_changed set to true back to the activity that opened this one.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("state_changed", false));
	}
}
