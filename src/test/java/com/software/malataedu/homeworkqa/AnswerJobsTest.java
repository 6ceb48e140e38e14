/*
 * Exercises the answer tab against the test server. Twelve questions are posted through QaApi as
 * the new user; questions 0 and 1 carry a reward of 5, and question 1 also has a voice file. The
 * tab's list is then paged, refreshed, filtered to rewarded questions, and its first row is used
 * to open the question, the asker's page and the voice note. The helpers rows and filterDialog
 * read the list and the filter dialog the single test drives.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.QaApi;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AnswerJobsTest extends JobsBase {

	/** Rows below the list's pull-to-refresh header. */
	static int rows(ListView list) {
		// Counts only data rows: for 1 header, 10 items and 1 footer the adapter holds 12, giving
		// 12 - 1 - 1 = 10. A missing adapter counts as 0, so waitFor can poll before the first
		// load sets one.
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View filterDialog(Fragment answer) {
		// The filter dialog is the child fragment tagged "dialog"; this throws if it is not
		// showing, so call it only after tapping the filter button.
		return answer.getChildFragmentManager().findFragmentByTag("dialog").getView();
	}

	@Test
	public void answerTabPagesRefreshesFiltersOpensARowAndItsAskerAndPlaysAVoiceRow() throws Exception {
		MainActivity main = openMain(false);
		File voice = new File(main.getFilesDir(), "voice.amr");
		Files.write(voice.toPath(), "hello".getBytes());
		// Keeps the id of question 1, the only one with both a reward and the voice file; the
		// first filtered row is expected to be that one.
		int rewarded = 0;
		for (int i = 0; i < 12; i++) {
			final int n = i;
			Object id = ok(cb -> QaApi.postQuestion(null, "Question number " + n + " about areas", null, n == 1 ? voice : null,
					n < 2 ? 5 : 0, false, null, 1, 2, cb));
			rewarded = n == 1 ? (Integer) id : rewarded;
		}

		Fragment answer = showTab(main, 1, "answer");
		final ListView list = (ListView) answer.getView().findViewById(R.id.listview_answers_id);
		// The first load shows 10 of the 12 questions.
		waitFor(() -> rows(list) == 10);
		// drawing the last row asks for the next page
		list.getAdapter().getView(list.getHeaderViewsCount() + 9, null, list);
		// Drawing the last row loads the remaining 2 questions.
		waitFor(() -> rows(list) == 12);

		tap(answer.getView().findViewById(R.id.btn_refresh));
		// A refresh drops back to the first page of 10.
		waitFor(() -> rows(list) == 10);

		tap(answer.getView().findViewById(R.id.mbtn_filter));
		((CheckBox) filterDialog(answer).findViewById(R.id.checkbox_reward)).setChecked(true);
		tap(filterDialog(answer).findViewById(R.id.btn_subject_confirm_id));
		// Only questions 0 and 1 have a reward, so the reward filter leaves 2 rows.
		waitFor(() -> rows(list) == 2);
		// the filter opens with its choices and keeps them
		tap(answer.getView().findViewById(R.id.mbtn_filter));
		tap(filterDialog(answer).findViewById(R.id.btn_subject_confirm_id));
		// There is no change to wait for here, so the test sleeps and idles; a count still at 2
		// shows the re-confirmed dialog kept the reward box checked.
		Thread.sleep(2000);
		idle();
		assertEquals(2, rows(list));

		int first = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(first, null, list);
		// The click uses the header-offset position; the "item" extra of 0 shows the app removes
		// the header before passing the index.
		list.performItemClick(row, first, first);
		Intent detail = nextStarted(main);
		assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(rewarded, detail.getIntExtra("question_id", -1));
		assertEquals(0, detail.getIntExtra("item", -1));

		// the asker's avatar opens their page
		tap(row.findViewById(R.id.imgview_detail_head_id));
		Intent asker = nextStarted(main);
		assertEquals(SomeoneDataActivity.class.getName(), asker.getComponent().getClassName());
		// This user posted all twelve questions, so the asker is the current user.
		assertEquals(AppSettings.currentUser.userId, asker.getIntExtra("user_id", -1));

		// the row's voice note plays; a second tap stops it
		String audio = ((FeedEntry) list.getAdapter().getItem(first)).audioUrl;
		// Registers the clip and the player listener before the tap, so the player the tap creates
		// is captured.
		List<MediaPlayer> players = playersOf(audio);
		tap(row.findViewById(R.id.imgbtn_detail_play_record_id));
		MediaPlayer player = assertPlays(players, audio);
		tap(row.findViewById(R.id.imgbtn_detail_play_record_id));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
