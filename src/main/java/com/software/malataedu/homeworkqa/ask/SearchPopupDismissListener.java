/*
 * Fades MainActivity's root view back with R.anim.alpha_reverse each time the search photo menu
 * closes, whether by a menu button or an outside tap. This undoes the R.anim.alpha fade that
 * PhotoClickListener starts.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkqa.MainActivity;
import com.software.malataedu.homeworkqa.R;

// 弹出拍照popupWindow关闭后
final class SearchPopupDismissListener implements PopupWindow.OnDismissListener {
	private final SearchFragment owner;

	SearchPopupDismissListener(final SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		final Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.alpha_reverse);
		
		MainActivity.rootView.startAnimation(animation);
	}
	
}
