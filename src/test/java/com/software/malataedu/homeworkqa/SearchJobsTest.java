/*
 * Covers the search tab of MainActivity. Typed text, voice and a photographed page all end in
 * SearchListActivity with the words in its "search" extra. A result row opens
 * IntelligentSearchQuestionActivity, whose WebViews are read back through Robolectric's record of
 * loadDataWithBaseURL. The helpers reach views inside nested fragments and dialogs. photograph
 * draws text on a bitmap, hands it back as the camera's photo and crops it with type 3, after
 * which recognition runs.
 */
package com.software.malataedu.homeworkqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.baidu.voicerecognition.android.ui.a;
import com.software.malataedu.homeworkqa.ask.SearchFragment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends JobsBase {

	/**
	 * The search page is a child fragment of the "question" tab fragment, so the box is found in
	 * that child's view.
	 */
	static EditText searchBox(MainActivity main) {
		View page = childPage(main.getSupportFragmentManager().findFragmentByTag("question"), SearchFragment.class)
				.getView();
		return (EditText) page.findViewById(R.id.edittext_search_content);
	}

	/**
	 * Other search-page views are looked up from the box's root view, which also covers views
	 * outside the child fragment.
	 */
	static View searchPageView(MainActivity main, int id) {
		return searchBox(main).getRootView().findViewById(id);
	}

	static String webText(Activity activity, int id) {
		// Returns the HTML last loaded into that WebView through loadDataWithBaseURL.
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	/** The first view of the type in the tree. */
	static <T extends View> T find(View root, Class<T> type) {
		// Searches depth-first, children in order, and returns null when nothing in the tree
		// matches.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static SearchListActivity openList(Intent search) {
		// Fails if the intent targets another screen before the list is opened.
		assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
		return open(SearchListActivity.class, search);
	}

	@Test
	public void textSearchListsTheMatchesAndOpensTheResultPages() throws Exception {
		MainActivity main = openMain(true);
		Button submit = (Button) main.findViewById(R.id.btn_submit);
		// Submit stays disabled while the box is empty.
		assertFalse(submit.isEnabled());
		searchBox(main).setText("斜边");
		assertTrue(submit.isEnabled());
		tap(submit);

		Intent search = nextStarted(main);
		// The typed words travel to the list screen as the "search" extra.
		assertEquals("斜边", search.getStringExtra("search"));
		SearchListActivity list = openList(search);
		final ListView rows = (ListView) list.findViewById(R.id.listview_my_xxxx_content_id);
		// Exactly one match is expected for "斜边" (hypotenuse).
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);

		IntelligentSearchQuestionActivity result = open(IntelligentSearchQuestionActivity.class, nextStarted(list));
		// The question page loads at once, but the summary and similar pages arrive later, hence
		// the wait.
		assertTrue(webText(result, R.id.webview_question).contains("直角三角形"));
		waitFor(() -> webText(result, R.id.webview_summarize).contains("平方和")
				&& webText(result, R.id.webview_similar).contains("2x + 3 = 11"));
		assertTrue(webText(result, R.id.webview_answer).contains("勾股定理"));

		// the titles and the pages follow each other: summary, answer, similar
		ViewPager pages = (ViewPager) result.findViewById(R.id.viewpager);
		RadioGroup titles = (RadioGroup) result.findViewById(R.id.radiogroup_title);
		// Checking the third title moves the pager to page 2, and moving the pager back to 0
		// checks the first title, so the link runs both ways.
		titles.check(R.id.radiobtn_similar_id);
		assertEquals(2, pages.getCurrentItem());
		pages.setCurrentItem(0);
		assertEquals(R.id.radiobtn_summarize_id, titles.getCheckedRadioButtonId());
	}

	@Test
	public void wordsThatMatchNothingShowNotFound() throws Exception {
		MainActivity main = openMain(true);
		searchBox(main).setText("zebra");
		tap(main.findViewById(R.id.btn_submit));
		SearchListActivity list = openList(nextStarted(main));
		// "zebra" matches nothing, so the list shows the not-found toast.
		waitFor(() -> list.getString(R.string.can_not_find_data).equals(toastText()));
	}

	@Test
	public void voiceFillsTheSearchBox() throws Exception {
		MainActivity main = openMain(true);
		tap(searchPageView(main, R.id.mbtn_record));
		a voice = shown(a.class);
		// The first EditText in the shown window gets the words and its first Button is tapped;
		// the search box then holds them.
		find(voice.getWindow().getDecorView(), EditText.class).setText("斜边");
		tap(find(voice.getWindow().getDecorView(), Button.class));
		assertEquals("斜边", searchBox(main).getText().toString());
	}

	/** Takes a photo of the text (or of a blank page), crops it (type 3) and returns the next start. */
	static void photograph(MainActivity main, String text) throws Exception {
		tap(searchPageView(main, R.id.mbtn_photo));
		// The photo button opens a popup, taken as the latest one shown, whose take-photo entry
		// starts the camera.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(menu.getContentView().findViewById(R.id.mbtn_take_photo));
		Intent camera = nextStarted(main);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		// A 900x400 white page with black text 140 pixels high drawn at (160, 250), and with empty
		// text the page stays blank.
		Bitmap picture = Bitmap.createBitmap(900, 400, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(140);
		canvas.drawText(text, 160, 250, paint);
		// The screen names the file the camera should write to, and the test writes the JPEG there
		// itself.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		returnResult(main, camera, Activity.RESULT_OK, new Intent());
		// Type 3 is the recognition crop.
		MainTabsJobsTest.cropAndReturn(main, nextStarted(main), 3);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photoTextIsRecognisedAndSearchedAndABlankPhotoFails() throws Exception {
		MainActivity main = openMain(true);
		photograph(main, "write");
		// Recognition finishes asynchronously, so the test waits for the list to be started.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// Compared in lower case, so only the letters must match.
		assertEquals("write", openList(nextStarted(main)).getIntent().getStringExtra("search").toLowerCase());

		photograph(main, "");
		waitFor(() -> main.getString(R.string.recognition_failed).equals(toastText()));
		// A blank photo shows the failure toast and starts no list.
		assertEquals(null, nextStarted(main));
	}
}
