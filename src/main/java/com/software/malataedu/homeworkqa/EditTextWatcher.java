/*
 * Shows and enables the edit screen's clear button while the text is non-empty, and hides and
 * disables it when the text is empty; only afterTextChanged does any work.
 */
package com.software.malataedu.homeworkqa;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class EditTextWatcher implements TextWatcher {
	final EditActivity activity;

	EditTextWatcher(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.clearButton.setEnabled(true);
		} else {
			// INVISIBLE rather than GONE, so the button keeps its layout space and nearby views do
			// not shift as text comes and goes.
			activity.clearButton.setVisibility(View.INVISIBLE);
			activity.clearButton.setEnabled(false);
		}
	}
}
