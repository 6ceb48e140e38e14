/*
 * Opens the detail screen for a tapped row on the profile screen, chosen by the row's type.
 * Answers, questions and posts each get their own screen, id extra and request code, and that code
 * comes back with the result.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkqa.common.AnswerItem;
import com.software.malataedu.homeworkqa.common.PostItem;
import com.software.malataedu.homeworkqa.common.QuestionItem;

final class SomeoneDataItemClickListener implements AdapterView.OnItemClickListener {

    final SomeoneDataActivity activity;

    SomeoneDataItemClickListener(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        Object item = parent.getItemAtPosition(position);
        Intent intent = null;
        int requestCode = 0;
        // The checks run in order, so a row that matches more than one of these types takes the
        // first match.
        if (item instanceof AnswerItem) {
            intent = new Intent();
            intent.putExtra("answer_id", ((AnswerItem) item).answerId);
            intent.setClass(activity.appContext, AnswerDetailActivity.class);
            requestCode = 20481;
        } else if (item instanceof QuestionItem) {
            intent = new Intent();
            intent.putExtra("question_id", ((QuestionItem) item).itemId);
            intent.setClass(activity.appContext, QuestionDetailActivity.class);
            requestCode = 20482;
        } else if (item instanceof PostItem) {
            intent = new Intent();
            intent.putExtra("post_id", ((PostItem) item).itemId);
            intent.setClass(activity.appContext, SomeonePostActivity.class);
            requestCode = 20483;
        }

        // A row of any other type leaves intent null, so nothing is started and the request code
        // of 0 goes unused.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
