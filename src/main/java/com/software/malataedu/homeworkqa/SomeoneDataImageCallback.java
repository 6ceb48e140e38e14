/*
 * Opens the image preview for a tapped image on the profile screen. Only String payloads are
 * handled, passed on as the image URL; any other payload type is ignored.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

final class SomeoneDataImageCallback implements ItemClickDispatcher.ItemClickCallback {

    final SomeoneDataActivity activity;

    SomeoneDataImageCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(Object data) {
        if (data instanceof String) {
            Intent intent = new Intent();
            intent.putExtra("image_url", (String) data);
            intent.setClass(activity.appContext, PreviewBitmapActivity.class);
            activity.startActivity(intent);
        }
    }
}
