/*
 * Opens the subject picker by calling QuestionAskFragment.showSubjectDialog when the subject
 * button is tapped.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.View;

final class SubjectButtonListener implements View.OnClickListener {
    final QuestionAskFragment owner;

    SubjectButtonListener(QuestionAskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showSubjectDialog();
    }
}
