package com.software.malataedu.homeworkqa.ask;

import android.view.animation.Animation;

/**
 * Follows the turn of a button's arrow (the filter button's, the subject button's); the arrow keeps
 * its end position (the animation fills after), so nothing is left to do here.
 */
final class RotateAnimationListener implements Animation.AnimationListener {
	/**
	 * The owner is not kept, so this listener holds no state.
	 */
	RotateAnimationListener(Object owner) {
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
