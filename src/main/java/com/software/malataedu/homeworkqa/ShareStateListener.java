package com.software.malataedu.homeworkqa;

import android.support.v4.view.ViewPager;

/** Shows or hides InviteActivity's cancel-authorisation text for the page selected. */
final class ShareStateListener extends ViewPager.SimpleOnPageChangeListener {
	final InviteActivity activity;

	ShareStateListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// The position is passed on as is; updateCancelButton decides which pages show the text.
		activity.updateCancelButton(position);
	}
}
