/*
 * Drives the posts screens end to end through Robolectric against the server reached through
 * QaApi. Posts and comments are created with direct API calls, then the activities are opened and
 * tapped as a user would. The first test pages the after-class feed, checks the end-of-list footer
 * and posts through PostOneActivity. The second opens one post's page, replies to a floor and adds
 * the post to favourites. Both rely on JobsBase helpers, with waitFor polling until the
 * asynchronous loads reach the adapters.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.PostDetail;
import com.software.malataedu.homeworkqa.common.PostItem;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostsJobsTest extends JobsBase {

	/**
	 * Posts the text to channel 1 through the API and returns the id from the JSON reply, so tests
	 * can seed posts without the UI.
	 */
	static int post(String text) throws Exception {
		return ((JSONObject) ok(cb -> QaApi.postPost(null, text, null, 1, cb))).getInt("id");
	}

	@Test
	public void afterClassPagesThePostsAndShowsANewOne() throws Exception {
		signUp("poster");
		// Eleven posts are one more than a first page of ten, so a second page holding a single
		// row must be fetched.
		for (int i = 0; i < 11; i++) {
			post("post number " + i);
		}
		AfterClassActivity activity = open(AfterClassActivity.class);
		AfterClassActivity.AfterClassState chat = activity.states[0];
		waitFor(() -> chat.adapter != null);
		assertEquals(10, chat.adapter.getCount());
		// Asking the adapter for its last row, position 9, is what triggers the next page load,
		// taking the count from 10 to 11.
		chat.adapter.getView(9, null, chat.listView);
		waitFor(() -> chat.adapter.getCount() == 11);
		// Newest posts come first, so the oldest, "post number 0", is the row the second page
		// brings.
		assertEquals("post number 0", ((FeedEntry) chat.adapter.getItem(10)).content);
		// the last page came: the footer says all are loaded
		ListAdapter rows = chat.listView.getAdapter();
		// rows is the list's own adapter, which includes the footer, so its last position is the
		// footer rather than a post.
		assertNotNull(withText(rows.getView(rows.getCount() - 1, null, chat.listView), "数据已加载完了！"));

		click(activity, R.id.imgbtn_base_title_id);
		Intent toPost = shadowOf(activity).getNextStartedActivity();
		// The title button opens the posting screen for the channel being viewed, 1 here.
		assertEquals(1, toPost.getIntExtra("channel_id", -1));
		PostOneActivity postOne = open(PostOneActivity.class, toPost);
		EditText content = (EditText) postOne.findViewById(R.id.edittext_post_content_id);
		content.setText("too short");
		click(postOne, R.id.btn_postone_confirm_id);
		// The first attempt is refused on the spot for being too short, so only the second reaches
		// the server.
		assertEquals(postOne.getString(R.string.post_content_need_detail), toastText());
		content.setText("a new post, long enough");
		click(postOne, R.id.btn_postone_confirm_id);
		waitFor(() -> postOne.getString(R.string.post_one_auditing).equals(toastText()));
		postOne.finish();

		// Even a cancelled result makes the feed reload, and the new post then sits at position 0.
		shadowOf(activity).receiveResult(toPost, Activity.RESULT_CANCELED, null);
		waitFor(() -> "a new post, long enough".equals(((FeedEntry) chat.adapter.getItem(0)).content));
	}

	@Test
	public void postPageRepliesToAFloorRefusesOwnAndFavourites() throws Exception {
		// Row 0 of the post page is alice's post, then alice's comment, bob's answer and nine more
		// from bob: 12 rows, the last being "bob again 8".
		UserInfo alice = signUp("alice");
		int id = post("alice starts a talk");
		ok(cb -> QaApi.postComment(null, id, "alice adds", null, cb));
		signUp("bob");
		ok(cb -> QaApi.postComment(null, id, "bob answers", null, cb));
		for (int i = 0; i < 9; i++) {
			final String text = "bob again " + i;
			ok(cb -> QaApi.postComment(null, id, text, null, cb));
		}
		// Logging back in as alice makes her the viewer, so her own floor is refused below.
		logIn(alice);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SomeonePostActivity.class)
				.putExtra("item", 0).putExtra("post_id", id);
		SomeonePostActivity activity = open(SomeonePostActivity.class, intent);
		waitFor(() -> activity.adapter != null);
		assertEquals(12, activity.adapter.getCount());
		assertEquals("bob again 8", ((FeedEntry) activity.adapter.getItem(11)).content);
		assertEquals("alice" + activity.getString(R.string.someone_post_title),
				text(activity.getWindow().getDecorView(), R.id.txtview_my_xxxx_title_id));
		assertEquals("bob answers", ((FeedEntry) activity.adapter.getItem(2)).content);

		ListView list = activity.listView;
		// Position 1 is alice's own comment, so replying is refused with a toast and replyFloor
		// stays -1.
		list.performItemClick(null, 1, 1);
		assertEquals(activity.getString(R.string.post_myself_cannot), toastText());
		assertEquals(-1, activity.replyFloor);
		// Position 2 is bob's answer, and its floor number, 2, goes into the hint of the reply
		// box.
		list.performItemClick(null, 2, 2);
		String floor = "@2" + activity.getString(R.string.post_comment_floor) + ":";
		assertEquals(floor, activity.contentEdit.getHint().toString());
		activity.contentEdit.setText("thanks");
		click(activity, R.id.btn_my_xxxx_send_id);
		waitFor(() -> activity.getString(R.string.post_comment_auditing).equals(toastText()));
		PostDetail detail = (PostDetail) ok(cb -> QaApi.getPostComments(null, id, cb));
		// The stored reply is the floor hint followed by the typed text, not "thanks" alone.
		assertEquals(floor + "thanks", ((FeedEntry) detail.replies.get(12)).content);

		click(activity, R.id.imgbtn_my_xxxx_title_right_id);
		// The right title button opens a dialog, and the favourite entry is found there by its
		// text and tapped.
		click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				activity.getString(R.string.popup_need_favorite)));
		waitFor(() -> activity.getString(R.string.favourite_success).equals(toastText()));
		ListResult kept = (ListResult) ok(cb -> QaApi.getUserFavorites(null, "post", "-time", 10, 0, cb));
		assertEquals(id, ((PostItem) kept.items.get(0)).itemId);
		// The server's favourites list and the screen's own post flag must both reflect the
		// change.
		assertTrue(activity.post.favourite);
		assertEquals(alice.userId, ((FeedEntry) activity.adapter.getItem(0)).userId);
	}
}
