package com.software.malataedu.homeworkqa.view;

import android.content.Context;

import com.software.malataedu.homeworkqa.R;

/**
 * The "more" menu of a detail page: an optional first action (option 1) and three report reasons
 * (options 4, 3 and 5, in the order the texts are given). A text id of -1 hides the first action
 * and gives a report row its default reason. It shows itself when created.
 */
public final class ReportPopup extends OptionDialog {

	public static interface ReportPopupListener extends OptionDialogListener {
	}

	public ReportPopup(final Context context, final ReportPopupListener listener, final int firstTextId,
			final int secondTextId, final int thirdTextId, final int fourthTextId) {
		super(context, listener, texts(context, firstTextId, secondTextId, thirdTextId, fourthTextId),
				-1 == firstTextId ? new int[] { 4, 3, 5 } : new int[] { 1, 4, 3, 5 });
	}

	private static CharSequence[] texts(final Context context, final int firstTextId, final int secondTextId,
			final int thirdTextId, final int fourthTextId) {
		// -1 picks the default reason for that row.
		final CharSequence second = context.getText(-1 == secondTextId ? R.string.popup_report_nothing : secondTextId);
		final CharSequence third = context.getText(-1 == thirdTextId ? R.string.popup_report_sickness : thirdTextId);
		final CharSequence fourth = context.getText(-1 == fourthTextId ? R.string.popup_report_other : fourthTextId);
		// With the first action hidden, its id is never read.
		return -1 == firstTextId ? new CharSequence[] { second, third, fourth }
				: new CharSequence[] { context.getText(firstTextId), second, third, fourth };
	}
}
