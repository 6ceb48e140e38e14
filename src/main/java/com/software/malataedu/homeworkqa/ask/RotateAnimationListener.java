package com.software.malataedu.homeworkqa.ask;

import android.view.animation.Animation;

/**
 * Follows the turn of the filter button's arrow; the arrow keeps its end position (the animation
 * fills after), so nothing is left to do here.
 */
final class RotateAnimationListener implements Animation.AnimationListener {
	final DialogOpenClickListener owner;

	RotateAnimationListener(DialogOpenClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}
}
