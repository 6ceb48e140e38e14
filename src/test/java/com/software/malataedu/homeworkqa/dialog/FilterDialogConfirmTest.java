/*
 * Shows FilterDialog in a bare FragmentActivity, taps the answer box, a grade and a subject,
 * presses confirm and checks the four values the listener receives. The second test gives
 * newInstance a null listener and passes if dismissing removes the fragment without throwing. In
 * both tests the show and dismiss transactions are committed and the main looper idled before the
 * dialog is used or checked.
 */
package com.software.malataedu.homeworkqa.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.software.malataedu.homeworkqa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FilterDialog's confirm reports the filter as the user left it; a dialog with no listener closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterDialogConfirmTest {

	/**
	 * The listener fills slots 0 to 3 with rewarded, answered, grade and subject; autoboxing
	 * stores them as Boolean and Integer, so the asserts compare objects.
	 */
	private final Object[] confirmed = new Object[4];

	@Test
	public void confirmReportsTheBoxesAndTheGradeAndSubjectPicked() {
		final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The asserts show that the two booleans are the reward and answer boxes' opening states:
		// reward stays true untouched, and answer flips from false when tapped.
		final FilterDialog dialog = FilterDialog.newInstance("test", true, false, 2, 1,
				new SelectSubjectDialog.DialogListener() {
					@Override
					public void onSubjectSelected(int grade, int subject) {
					}

					@Override
					public void onFilterConfirmed(boolean rewarded, boolean answered, int grade, int subject) {
						confirmed[0] = rewarded;
						confirmed[1] = answered;
						confirmed[2] = grade;
						confirmed[3] = subject;
					}

					@Override
					public void onDismissed() {
					}
				});
		dialog.show(activity.getSupportFragmentManager(), "filter");
		// show only schedules a transaction; committing it and idling the looper makes getView
		// return the dialog's content rather than null.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		final View root = dialog.getView();

		// The reward box keeps the state it was opened with; the answer box is ticked.
		root.findViewById(R.id.checkbox_answer).performClick();
		// Grade 5 sits in the second row; changing grade drops the subject back to 0.
		final TableLayout grades = (TableLayout) root.findViewById(R.id.tablelayout_grade);
		((TableRow) grades.getChildAt(1)).getChildAt(1).performClick();
		// The subject is picked after the grade because a grade change resets it; column 3 of row
		// 0 gives subject 3.
		final TableLayout subjects = (TableLayout) root.findViewById(R.id.tablelayout_subject);
		((TableRow) subjects.getChildAt(0)).getChildAt(3).performClick();
		root.findViewById(R.id.btn_subject_confirm_id).performClick();

		assertEquals(true, confirmed[0]);
		assertEquals(true, confirmed[1]);
		// Row 1, column 1 of the grade table gives grade 5.
		assertEquals(5, confirmed[2]);
		assertEquals(3, confirmed[3]);
	}

	@Test
	public void aDialogGivenNoListenerIsDismissedQuietly() {
		final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// No listener is given, so this checks the show and dismiss path on its own.
		final FilterDialog dialog = FilterDialog.newInstance("test", false, false, 0, 0, null);
		dialog.show(activity.getSupportFragmentManager(), "filter");
		activity.getSupportFragmentManager().executePendingTransactions();
		dialog.dismiss();
		// The dismissal is committed like the show was, and idle runs anything it posted before
		// isAdded is checked.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
	}
}
