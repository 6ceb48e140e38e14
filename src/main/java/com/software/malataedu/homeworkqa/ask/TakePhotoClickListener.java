/*
 * Handles the camera button in SearchFragment's photo menu. It clears the search box and starts
 * the camera with request code 12290, which SearchFragment.onActivityResult follows with a crop.
 * It then closes the menu.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkqa.common.PhotoHelper;

final class TakePhotoClickListener implements View.OnClickListener {
	private final SearchFragment owner;
	private final PopupWindow window;

	TakePhotoClickListener(final SearchFragment owner, final PopupWindow window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		owner.searchEditText.setText(null);
		final Intent intent = PhotoHelper.createCameraIntent();
		owner.getActivity().startActivityForResult(intent, 12289);
        
		window.dismiss();
	}
}
