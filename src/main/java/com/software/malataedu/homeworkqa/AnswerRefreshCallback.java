/*
 * Passes the comment adapter's end-of-list signal on to AnswerDetailActivity.loadNextPage, so
 * reaching the end of the list asks the activity for the next page.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommentListAdapter;

final class AnswerRefreshCallback implements CommentListAdapter.OnEndReachedListener {
    final AnswerDetailActivity activity;

    AnswerRefreshCallback(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.CommentListAdapter.OnEndReachedListener
    public final void onEndReached() {
        this.activity.loadNextPage();
    }
}
