/*
 * Hides the crop activity's overlay while a touch is down and shows it again when the touch ends
 * or is cancelled.
 */
package com.software.malataedu.homeworkqa;

import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.a.d;

final class CropTouchListener implements d {
	final CropActivity activity;

	CropTouchListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean a(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.overlay.setVisibility(View.GONE);
			break;
		// A cancelled gesture restores the overlay just as a lift does, so it cannot stay hidden.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activity.overlay.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Returns false for every action, including the ones it reacts to.
		return false;
	}
}
