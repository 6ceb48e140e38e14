/*
 * Receives row clicks from a list in AnswerDetailActivity and holds the activity, but onItemClick
 * takes no action on any click.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;
import android.widget.AdapterView;

final class AnswerDetailItemClickListener implements AdapterView.OnItemClickListener {
    final AnswerDetailActivity activity;

    AnswerDetailItemClickListener(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
