/*
 * Handles the reply to posting a comment in SomeonePostActivity. The input is cleared on any
 * success. Only when CommonUtils.isDebugEnabled is set is the returned comment appended to the
 * list, scrolled into view and any reply target reset; otherwise an auditing toast is shown.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class PostCommentCallback implements QaApi.ResponseCallback {
    final SomeonePostActivity activity;

    PostCommentCallback(SomeonePostActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        this.activity.clearInput();
        if (CommonUtils.isDebugEnabled) {
            CommonUtils.showToastByResId(this.activity.context, R.string.post_comment_is_success);
            // A null response adds nothing, but the success toast has already been shown.
            if (responseObj != null) {
                this.activity.items.add(responseObj);
                this.activity.adapter.notifyDataSetChanged();
                // Selecting getCount() - 1 moves the list to its last row, where the new comment
                // was added.
                this.activity.listView.setSelection(this.activity.listView.getCount() - 1);
                // After a reply to a floor, replyFloor goes back to -1 and the hint returns to the
                // default text for editable or non-editable posts.
                if (-1 != this.activity.replyFloor) {
                    this.activity.replyFloor = -1;
                    if (this.activity.post.editable) {
                        this.activity.contentEdit.setHint(R.string.post_change_hint);
                        return;
                    } else {
                        this.activity.contentEdit.setHint(R.string.post_comment_hint);
                        return;
                    }
                }
                return;
            }
            return;
        }
        CommonUtils.showToastByResId(this.activity.context, R.string.post_comment_auditing);
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.activity.context, R.string.post_comment_is_failed);
    }
}
