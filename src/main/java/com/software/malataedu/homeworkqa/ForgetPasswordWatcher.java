package com.software.malataedu.homeworkqa;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets the activity's password to the password field's full text after every edit, then has the
 * activity recompute its button states; the other two callbacks are empty.
 */
final class ForgetPasswordWatcher implements TextWatcher {
	final ForgetOrBindingActivity activity;

	ForgetPasswordWatcher(ForgetOrBindingActivity owner) {
		activity = owner;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, 
			int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, 
			int after) {
	}

	// TextWatcher interface method
	@Override
	public final void afterTextChanged(Editable s) {
		activity.password = s.toString();
		activity.updateButtonStates();
	}

};
