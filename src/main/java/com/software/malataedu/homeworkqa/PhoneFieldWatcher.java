package com.software.malataedu.homeworkqa;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets the activity's phone to the phone field's full text after every edit, then has the activity
 * recompute its button states; the other two callbacks are empty.
 */
final class PhoneFieldWatcher implements TextWatcher {
	final ForgetOrBindingActivity activity;

	PhoneFieldWatcher(ForgetOrBindingActivity owner) {
		activity = owner;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, 
			int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s,int start, int count, 
			int after) {
	}

	// TextWatcher interface method
	@Override
	public final void afterTextChanged(Editable s) {
		activity.phone = s.toString();
		activity.updateButtonStates();
	}

};
