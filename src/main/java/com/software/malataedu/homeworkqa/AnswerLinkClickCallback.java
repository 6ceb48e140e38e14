package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

/**
 * Routes clicks inside an answer: an Integer opens a profile, a String opens the image preview, a
 * RelativeLayout plays its voice note.
 */
final class AnswerLinkClickCallback implements ItemClickDispatcher.ItemClickCallback {
    final AnswerDetailActivity activity;

    AnswerLinkClickCallback(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.ItemClickDispatcher.ItemClickCallback
    public final void onItemClicked(Object data) {
        if (data instanceof Integer) {
            int userId = ((Integer) data).intValue();
            Intent intent = new Intent();
            intent.putExtra("user_id", userId);
            intent.setClass(this.activity, SomeoneDataActivity.class);
            this.activity.startActivity(intent);
        } else if (data instanceof String) {
            String imgUrl = (String) data;
            Intent intent = new Intent();
            intent.putExtra("image_url", imgUrl);
            intent.setClass(this.activity, PreviewBitmapActivity.class);
            this.activity.startActivity(intent);
        } else if (data instanceof RelativeLayout) {
            // The player is created on first use and reused after that.
            if (this.activity.recordPlayer == null) {
                this.activity.recordPlayer = new RecordPlayer();
            }
            this.activity.recordPlayer.play(this.activity.context, (RelativeLayout) data);
        }
    }
}
