/*
 * Recomputes whether the question may be submitted after every edit of the fragment's text field,
 * where onCreateView registers it; the other two callbacks do nothing.
 */
package com.software.malataedu.homeworkqa.ask;

import android.text.Editable;
import android.text.TextWatcher;

final class AskTextWatcher implements TextWatcher {
    final QuestionAskFragment owner;

    AskTextWatcher(QuestionAskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        owner.updateSubmitState();
    }
}
