package com.software.malataedu.homeworkqa.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.software.malataedu.homeworkqa.R;

/**
 * The "more" menu of a detail page: an optional first action (option 1) and three report reasons
 * (options 4, 3 and 5, in the order the texts are given). A text id of -1 hides the first action
 * and gives a report row its default reason. It shows itself when created.
 */
public final class ReportPopup extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	public static interface ReportPopupListener {
		void onOptionSelected(int option);

		void onDismiss();
	}

	private final ReportPopupListener listener;

	public ReportPopup(final Context context, final ReportPopupListener listener, final int firstTextId,
			final int secondTextId, final int thirdTextId, final int fourthTextId) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (-1 != firstTextId) {
			addOption(layout, firstTextId, 1);
		}
		addOption(layout, -1 == secondTextId ? R.string.popup_report_nothing : secondTextId, 4);
		addOption(layout, -1 == thirdTextId ? R.string.popup_report_sickness : thirdTextId, 3);
		addOption(layout, -1 == fourthTextId ? R.string.popup_report_other : fourthTextId, 5);
		final Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setTag(Integer.valueOf(0));
		cancel.setOnClickListener(this);
		layout.addView(cancel);
		setContentView(layout);
		setOnDismissListener(this);
		show();
	}

	private void addOption(final LinearLayout layout, final int textId, final int option) {
		final Button button = new Button(getContext());
		button.setText(textId);
		button.setTag(Integer.valueOf(option));
		button.setOnClickListener(this);
		layout.addView(button);
	}

	@Override
	public void onClick(final View v) {
		final int option = ((Integer) v.getTag()).intValue();
		if (0 != option && null != listener) {
			listener.onOptionSelected(option);
		}
		dismiss();
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		if (null != listener) {
			listener.onDismiss();
		}
	}
}
