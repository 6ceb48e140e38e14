/*
 * Handles the album button in SearchFragment's photo menu. It clears the search box, starts an
 * image pick with request code 12290 and then closes the menu.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkqa.common.PhotoHelper;

final class AlbumClickListener implements View.OnClickListener {
	private final SearchFragment owner;
	private final PopupWindow window;

	AlbumClickListener(final SearchFragment owner, final PopupWindow window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		// Clearing the box fires SearchTextWatcher, which turns submit off until new text arrives.
		owner.searchEditText.setText(null);
		final Intent intent = PhotoHelper.createPickImageIntent();
		owner.getActivity().startActivityForResult(intent, 12290);
		
		window.dismiss();
	}
}
