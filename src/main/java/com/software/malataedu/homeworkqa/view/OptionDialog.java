/*
 * Builds a vertical column of buttons, one per text and option pair, plus a final cancel button
 * tagged 0, and shows itself from the constructor. Each button keeps its option number in its tag.
 * A tap reports a nonzero option to the listener, then dismisses, and that dismissal reaches the
 * listener through onDismiss.
 */
package com.software.malataedu.homeworkqa.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Asks where a photo comes from: option 1 is the camera, option 2 the album. Callers create it and
 * drop it, so it shows itself; the listener hears the choice and then the dismissal.
 */
public class OptionDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	public static interface OptionDialogListener {
		void onOptionSelected(int option);

		void onDismiss();
	}

	private final OptionDialogListener listener;

	public OptionDialog(final Context context, final OptionDialogListener listener) {
		// The public form offers the camera as option 1 and the album as option 2.
		this(context, listener, new CharSequence[] { "拍照", "从相册选择" }, new int[] { 1, 2 });
	}

	/**
	 * texts[i] is paired with options[i]; options must be at least as long as texts, or the loop
	 * throws.
	 */
	OptionDialog(final Context context, final OptionDialogListener listener, final CharSequence[] texts,
			final int[] options) {
		super(context);
		this.listener = listener;
		// Window features must be requested before content is set, so this has to come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < texts.length; i++) {
			addOption(layout, texts[i], options[i]);
		}
		// Option 0 only closes the dialog.
		addOption(layout, "取消", 0);
		setContentView(layout);
		setOnDismissListener(this);
		show();
	}

	private void addOption(final LinearLayout layout, final CharSequence text, final int option) {
		final Button button = new Button(getContext());
		button.setText(text);
		button.setTag(Integer.valueOf(option));
		button.setOnClickListener(this);
		layout.addView(button);
	}

	@Override
	public void onClick(final View v) {
		// Every button gets an Integer tag in addOption, so the cast holds for all of them.
		final int option = ((Integer) v.getTag()).intValue();
		// Cancel (0) skips the listener, so that listener hears only onDismiss; camera reports 1,
		// then the dialog closes.
		if (0 != option && null != listener) {
			listener.onOptionSelected(option);
		}
		dismiss();
	}

	/**
	 * Runs for every close, including the back key, as well as after each button tap.
	 */
	@Override
	public void onDismiss(final DialogInterface dialog) {
		if (null != listener) {
			listener.onDismiss();
		}
	}
}
