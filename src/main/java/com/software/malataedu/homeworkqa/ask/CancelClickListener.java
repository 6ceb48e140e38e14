/*
 * Closes SearchFragment's photo menu without choosing a source. SearchPopupDismissListener then
 * runs, as it does for any other dismissal.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.View;
import android.widget.PopupWindow;

final class CancelClickListener implements View.OnClickListener {
	private final SearchFragment owner;
	private final PopupWindow window;

	CancelClickListener(final SearchFragment owner, final PopupWindow window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		window.dismiss();
	}
}
