package com.software.malataedu.homeworkqa;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPasswordWatcher implements TextWatcher {
    final RegisterOrChangePWActivity activity;

    RegisterPasswordWatcher(RegisterOrChangePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        activity.password = arg0.toString();
        activity.updateSubmitState();
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) { }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) { }

}
