package com.software.malataedu.homeworkqa.ask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkqa.MainActivity;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.view.VoiceRecordView;

/**
 * Stores the finished recording's path, marks the record button and turns submit on.
 */
final class VoiceRecordHandler implements VoiceRecordView.VoiceRecordListener {
    final QuestionAskFragment owner;

    VoiceRecordHandler(QuestionAskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        // 移除后面页面的阴影
        Animation alphaAnimation = AnimationUtils.loadAnimation(owner.context, R.anim.alpha_reverse);
        MainActivity.rootView.startAnimation(alphaAnimation);
    }

    @Override
    public final void onRecordFinished(String path) {
        Drawable drawable = owner.context
                .getResources().getDrawable(R.drawable.btn_question_search_record_normal);
        int width = drawable.getIntrinsicWidth();
        // Uses the intrinsic width for the height as well, so the icon comes out square.
        int height = drawable.getIntrinsicWidth();

        owner.recordPath = path;

        Bitmap bitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.btn_record_press);
        Bitmap voiceBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        owner.recordButton.setIcon(voiceBitmap);
        // Only the decoded source bitmap is recycled here; the scaled copy is the one now shown as
        // the icon. A source already at that size comes back as the icon itself and stays.
        if (voiceBitmap != bitmap) {
            bitmap.recycle();
        }

        owner.hasRecord = true;
        owner.updateSubmitState();
    }
}
