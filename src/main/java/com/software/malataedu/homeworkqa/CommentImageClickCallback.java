/*
 * Routes taps on items of a comment view to other screens, using the activity held in the
 * provider's shared state. A String payload opens the image preview and an Integer payload opens a
 * user's profile; any other payload type is ignored.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

final class CommentImageClickCallback implements ItemClickDispatcher.ItemClickCallback {
    final AfterClassViewProvider outer;

    CommentImageClickCallback(AfterClassViewProvider holder) {
        this.outer = holder;
    }

    @Override
    public final void onItemClicked(Object data) {
        if (data instanceof String) {
            Intent intent = new Intent();
            intent.putExtra("image_url", (String) data);
            intent.setClass(outer.state.activity, PreviewBitmapActivity.class);
            outer.state.activity.startActivity(intent);
            return;
        }

        // Integer payloads are passed on as the user id with no check on the value.
        if (data instanceof Integer) {
            Intent intent = new Intent();
            intent.putExtra("user_id", (Integer)data);
            intent.setClass(outer.state.activity, SomeoneDataActivity.class);
            outer.state.activity.startActivity(intent);
        }
    }
}
