/*
 * Creates a ReportPopup, finds every Button in the dialog it shows and checks their count and
 * texts, then taps the first and checks the listener's calls. The heard list records callbacks in
 * the order they arrive, so the final assert checks that the option comes before the dismissal.
 */
package com.software.malataedu.homeworkqa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.software.malataedu.homeworkqa.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** ReportPopup's rows: given or default texts, the option each reports, and the dismissal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportPopupTest {

	private final ArrayList<String> heard = new ArrayList<String>();

	/**
	 * Walks the view tree depth first in child order, so buttons come out in layout order; the
	 * children of a Button, if any, are not searched.
	 */
	private static void collectButtons(final View view, final ArrayList<Button> out) {
		if (view instanceof Button) {
			out.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectButtons(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void rowsReportTheirOptionThenTheDismissal() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The constructor shows the dialog itself: the test never calls show, yet reads the dialog
		// back from ShadowDialog.getLatestDialog.
		new ReportPopup(activity, new ReportPopup.ReportPopupListener() {
			@Override
			public void onOptionSelected(int option) {
				heard.add("option " + option);
			}

			@Override
			public void onDismiss() {
				heard.add("dismiss");
			}
		}, -1, R.string.popup_report_masterless, -1, -1);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		final ArrayList<Button> buttons = new ArrayList<Button>();
		collectButtons(dialog.getWindow().getDecorView(), buttons);

		// -1 hides the first action and gives the report rows their default reasons.
		assertEquals(4, buttons.size());
		assertEquals(activity.getString(R.string.popup_report_masterless), buttons.get(0).getText().toString());
		assertEquals(activity.getString(R.string.popup_report_sickness), buttons.get(1).getText().toString());
		assertEquals(activity.getString(R.string.popup_report_other), buttons.get(2).getText().toString());

		// The row showing the given masterless text reports option 4.
		buttons.get(0).performClick();
		// Idle runs work posted to the main looper, such as the dialog's dismiss callback, before
		// isShowing and heard are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("[option 4, dismiss]", heard.toString());
	}
}
