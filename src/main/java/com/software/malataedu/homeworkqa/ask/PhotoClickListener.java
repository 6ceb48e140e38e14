/*
 * Opens the photo source menu from the search page. It hides the keyboard, fades the app's root
 * view with R.anim.alpha and then shows the popup through showPhotoMenu.
 * SearchPopupDismissListener undoes the fade when the popup closes.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkqa.MainActivity;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.CommonUtils;

final class PhotoClickListener implements View.OnClickListener {
	private final SearchFragment owner;

	PhotoClickListener(final SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		// 去除键盘
		CommonUtils.hideKeyboard(owner.getActivity());
		
		final Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.alpha);
		
		MainActivity.rootView.startAnimation(animation);
		
		owner.showPhotoMenu();
	}
}
