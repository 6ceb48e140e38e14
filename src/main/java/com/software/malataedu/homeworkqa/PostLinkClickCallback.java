/*
 * Routes clicks inside a post row by the type of the clicked data. An Integer is a user id that
 * opens SomeoneDataActivity, and a String is an image URL that opens PreviewBitmapActivity; both
 * are started from the factory's activity.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

final class PostLinkClickCallback implements ItemClickDispatcher.ItemClickCallback {
    final PostItemViewFactory itemFactory;

    PostLinkClickCallback(PostItemViewFactory itemFactory) {
        this.itemFactory = itemFactory;
    }

    @Override // com.software.malataedu.homeworkqa.common.ItemClickDispatcher.ItemClickCallback
    public final void onItemClicked(Object data) {
        // Data of any other type starts nothing.
        if (data instanceof Integer) {
            Intent intent = new Intent();
            intent.putExtra("user_id", ((Integer) data).intValue());
            intent.setClass(this.itemFactory.activity, SomeoneDataActivity.class);
            this.itemFactory.activity.startActivity(intent);
        } else if (data instanceof String) {
            Intent intent = new Intent();
            intent.putExtra("image_url", (String) data);
            intent.setClass(this.itemFactory.activity, PreviewBitmapActivity.class);
            this.itemFactory.activity.startActivity(intent);
        }
    }
}
