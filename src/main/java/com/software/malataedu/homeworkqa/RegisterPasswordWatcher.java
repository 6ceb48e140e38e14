/*
 * Stores the password field's text in the registration activity after each edit and recomputes the
 * submit state. The stored value is the one the password-change and registration callbacks later
 * read.
 */
package com.software.malataedu.homeworkqa;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPasswordWatcher implements TextWatcher {
    final RegisterOrChangePWActivity activity;

    RegisterPasswordWatcher(RegisterOrChangePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.password = s.toString();
        activity.updateSubmitState();
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) { }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) { }

}
