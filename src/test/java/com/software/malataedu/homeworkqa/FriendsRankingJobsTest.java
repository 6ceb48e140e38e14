package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.software.malataedu.homeworkqa.common.FlaggedQuestionItem;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.RankingEntry;
import com.software.malataedu.homeworkqa.common.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendsRankingJobsTest extends JobsBase {

	@Test
	public void friendsAndFollowersListAndARowUnfollows() throws Exception {
		// Each signUp leaves the new user logged in: bob follows alice and dave, and carol follows
		// bob. So, as bob, the first list holds alice and the second carol.
		UserInfo alice = signUp("alice");
		UserInfo dave = signUp("dave");
		UserInfo bob = signUp("bob");
		ok(cb -> QaApi.followUser(null, alice.userId, cb));
		ok(cb -> QaApi.followUser(null, dave.userId, cb));
		signUp("carol");
		ok(cb -> QaApi.followUser(null, bob.userId, cb));
		logIn(bob);

		FriendsActivity activity = open(FriendsActivity.class);
		// Both lists load asynchronously; the test waits for both adapters.
		waitFor(() -> activity.friendsAdapter != null && activity.followsAdapter != null);
		assertEquals("alice", ((UserInfo) activity.friendList.get(0)).nickname);
		assertEquals("carol", ((UserInfo) activity.followList.get(0)).nickname);

		View row = activity.friendsAdapter.getView(0, null, activity.friendsListView);
		click(row.findViewById(R.id.imgview_friend_item_avatar_id));
		ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		// The avatar starts the user's page for a result with this request code.
		assertEquals(20485, opened.requestCode);
		assertEquals(alice.userId, opened.intent.getIntExtra("user_id", -1));

		assertEquals(activity.getString(R.string.cancel_follower), text(row, R.id.btn_friend_item_cancel_id));
		// the second row is tapped before the first one's reply is handled
		activity.friendsListView.performItemClick(row, 0, 0);
		Thread.sleep(500);
		activity.friendsListView.performItemClick(null, 1, 1);
		// Both rows are unfollowed, leaving the list empty, and the server confirms bob follows no
		// one.
		waitFor(() -> activity.friendList.isEmpty());
		assertEquals(activity.getString(R.string.follower_cancel_success), toastText());
		assertEquals(0, ((ListResult) ok(cb -> QaApi.getFriends(null, 0, cb))).items.size());

		// the title button opens the invite form; a follow made there reloads the friends
		click(activity, R.id.imgbtn_base_title_id);
		opened = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("invite", opened.intent.getStringExtra("edit_type"));
		// The follow is made on the server directly; a result with state_changed true makes the
		// screen reload its list to 1 row.
		ok(cb -> QaApi.followUser(null, alice.userId, cb));
		shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("state_changed", true));
		waitFor(() -> activity.friendList.size() == 1);
	}

	@Test
	public void rankingShowsTheThreeTotalsAndARowOpensTheUser() throws Exception {
		UserInfo asker = signUp("asker");
		// The asker posts two questions. Bob answers both and carol the first; the asker then
		// adopts bob's first answer and praises carol. The rankings become: answers bob with 2,
		// adoptions bob, praises carol with 1.
		int first = (Integer) ok(cb -> QaApi.postQuestion(null, "first question", null, null, 0, false, null, 1, 1, cb));
		int second = (Integer) ok(cb -> QaApi.postQuestion(null, "second question", null, null, 0, false, null, 1, 1, cb));
		UserInfo bob = signUp("bob");
		FlaggedQuestionItem answer = (FlaggedQuestionItem) ok(cb -> QaApi.postAnswer(null, first, "bob 1", null, null, cb));
		ok(cb -> QaApi.postAnswer(null, second, "bob 2", null, null, cb));
		UserInfo carol = signUp("carol");
		ok(cb -> QaApi.postAnswer(null, first, "carol 1", null, null, cb));
		logIn(asker);
		ok(cb -> QaApi.adoptAnswer(null, answer.itemId, cb));
		ok(cb -> QaApi.praiseUser(null, carol.userId, true, cb));

		RankingActivity activity = open(RankingActivity.class);
		// The test waits for the answers adapter and the praise items, since each section loads on
		// its own.
		waitFor(() -> activity.answersSection.adapter != null && activity.praisesSection.items != null);
		RankingEntry top = (RankingEntry) activity.answersSection.items.get(0);
		assertEquals(bob.userId, top.userId);
		assertEquals(2, top.score);

		// Tapping the adoption label shows flipper child 1.
		click(activity, R.id.txtview_ranking_caina_id);
		assertEquals(1, activity.viewFlipper.getDisplayedChild());
		assertEquals(bob.userId, ((RankingEntry) activity.adoptionsSection.items.get(0)).userId);
		long now = SystemClock.uptimeMillis();
		// A fling from x 400 to 0 with negative x velocity is a leftward swipe, which moves the
		// flipper from child 1 to child 2.
		activity.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 100, 0),
				MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 100, 0), -2000, 0);
		assertEquals(2, activity.viewFlipper.getDisplayedChild());
		RankingEntry praised = (RankingEntry) activity.praisesSection.items.get(0);
		assertEquals(carol.userId, praised.userId);
		assertEquals(1, praised.score);

		ListView list = activity.praisesSection.listView;
		// one page with no more: the footer says all are loaded
		ListAdapter rows = list.getAdapter();
		// The last adapter position is the footer; with a single page it shows the all-loaded
		// text.
		assertNotNull(withText(rows.getView(rows.getCount() - 1, null, list), "数据已加载完了！"));
		// Adapter row 0 is the top-three block; tapping the first place's name opens carol.
		View topThree = activity.praisesSection.adapter.getView(0, null, list);
		click(topThree.findViewById(R.id.layout_ranking_first_id).findViewById(R.id.imgview_ranking_nickname_id));
		Intent user = shadowOf(activity).getNextStartedActivity();
		assertEquals(SomeoneDataActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(carol.userId, user.getIntExtra("user_id", -1));
	}

	@Test
	public void xueBaPicksUpToTheMaximumAndReturnsThem() throws Exception {
		UserInfo[] friends = { signUp("alice"), signUp("bob"), signUp("carol") };
		// Signing up as "me" last leaves that user logged in, and it then follows all three.
		signUp("me");
		for (UserInfo friend : friends) {
			ok(cb -> QaApi.followUser(null, friend.userId, cb));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XueBaActivity.class)
				.putExtra("max_num", 2).putExtra("id", (int[]) null);
		XueBaActivity activity = open(XueBaActivity.class, intent);
		waitFor(() -> activity.adapter != null);
		assertEquals(3, activity.adapter.getCount());
		// the third pick is the row above the two chosen ones
		for (int i : new int[] { 1, 2, 0 }) {
			activity.listView.performItemClick(null, i, i);
		}
		assertEquals(activity.getString(R.string.select_xueba_number_error), toastText());
		assertFalse(((UserInfo) activity.adapter.getItem(0)).selected);
		click(activity.adapter.getView(2, null, activity.listView).findViewById(R.id.imgview_friend_item_avatar_id));
		assertEquals(((UserInfo) activity.adapter.getItem(2)).userId,
				shadowOf(activity).getNextStartedActivity().getIntExtra("user_id", -1));

		// Finishing returns RESULT_OK with the two picks in row order, 1 then 2.
		activity.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(2, result.getIntExtra("number", 0));
		UserInfo picked0 = (UserInfo) activity.adapter.getItem(1);
		UserInfo picked1 = (UserInfo) activity.adapter.getItem(2);
		assertArrayEquals(new String[] { picked0.nickname, picked1.nickname }, result.getStringArrayExtra("xueba"));
		assertArrayEquals(new int[] { picked0.userId, picked1.userId }, result.getIntArrayExtra("id"));
	}
}
