/*
 * Chooses which floor of SomeonePostActivity's list a new comment replies to. Clicking a floor
 * selects it as replyFloor, and clicking the selected floor again clears it to -1. The input hint
 * then shows either the default text or '@' with the floor number.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;

final class PostFloorClickListener implements AdapterView.OnItemClickListener {
    final SomeonePostActivity activity;

    PostFloorClickListener(SomeonePostActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean selectFloor = true;
        // Position 0 is ignored, so the first row can never become a reply target.
        if (position != 0) {
            FeedEntry answerItem = (FeedEntry) this.activity.adapter.getItem(position);
            if (position == this.activity.replyFloor) {
                selectFloor = false;
            }
            if (selectFloor) {
                // The user's own floors are refused with a toast, and replyFloor keeps its old
                // value, so an earlier selection stays in place.
                if (AppSettings.isCurrentUser(answerItem.userId)) {
                    CommonUtils.showToastByResId(this.activity.context, R.string.post_myself_cannot);
                } else {
                    this.activity.replyFloor = position;
                }
            } else {
                this.activity.replyFloor = -1;
            }
            if (-1 == this.activity.replyFloor) {
                if (this.activity.post.editable) {
                    this.activity.contentEdit.setHint(R.string.post_change_hint);
                } else {
                    this.activity.contentEdit.setHint(R.string.post_comment_hint);
                }
            } else {
                // Example: clicking position 4 makes the hint '@4' followed by the floor string
                // and a colon.
                this.activity.contentEdit.setHint("@" + this.activity.replyFloor + this.activity.context.getResources().getString(R.string.post_comment_floor) + ":");
            }
        }
    }
}
