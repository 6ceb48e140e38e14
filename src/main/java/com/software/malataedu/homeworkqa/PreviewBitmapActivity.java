/*
 * Shows one image full-screen in a PhotoView. The image is either the bitmap another page left in
 * CommonUtils' cache or one loaded from the image_url extra. The caller decides through can_delete
 * whether a delete button appears. finishWithResult reports a deletion back as RESULT_OK with
 * is_delete set, while any other exit sets no result.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.malataedu.photoviewlibrary.PhotoView;
import com.software.malataedu.homeworkqa.common.CommonUtils;

/**
 * 大图浏览
 */
public class PreviewBitmapActivity extends Activity implements View.OnClickListener {

    Context appContext = null;
    // 大图浏览
    PhotoView photoView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_bitmap);
        appContext = this.getApplicationContext();

        photoView = (PhotoView)this.findViewById(R.id.photoview_preview_bitmap_id);

        Intent thisIt = this.getIntent();
        // can_delete defaults to false, so callers that omit it get a view-only screen.
        boolean canDelete = thisIt.getBooleanExtra("can_delete", false);
        String imageUrl = thisIt.getStringExtra("image_url");

        // 使用缓存的图片
        if(TextUtils.isEmpty(imageUrl)) {

            // An empty or missing image_url selects the cached bitmap, which is shown on black
            // with the layout background removed.
            Bitmap bitmapCache = CommonUtils.getCachedBitmap();
            photoView.setBackgroundResource(0);
            photoView.setBackgroundColor(Color.BLACK);
            photoView.setImageBitmap(bitmapCache);
        } else {
            // 从网络上获取
            CommonUtils.loadImage(appContext, imageUrl, new PreviewImageCallback(this));
        }


        ((ImageButton)findViewById(R.id.imgbtn_preview_back_id)).setOnClickListener(this);

        ((ImageButton)findViewById(R.id.imgbtn_preview_rotate_left_id)).setOnClickListener(this);
        ((ImageButton)findViewById(R.id.imgbtn_preview_rotate_right_id)).setOnClickListener(this);

        ImageButton delBtn = (ImageButton)findViewById(R.id.imgbtn_preview_delete_id);
        // The delete button gets a listener only when it is visible, so its click case can only be
        // reached when the caller passed can_delete.
        if(canDelete) {
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(this);
        } else {
            delBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 结束时播放退出动画
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 根据是否删除，设置返回数据
     */
    private void finishWithResult(boolean isDelete) {
        // A back press sets no result, so the caller gets the default RESULT_CANCELED and keeps
        // its image. Only delete sends RESULT_OK.
        if(isDelete) {
            Intent returnIt = new Intent();
            returnIt.putExtra("is_delete", true);
            setResult(RESULT_OK, returnIt);
        }

        PreviewBitmapActivity.this.finish();
    }


    @Override
    public void onClick(View vw) {
        // Taps that CommonUtils.isFastClick flags are dropped before any case is handled.
        if (CommonUtils.isFastClick()) {

            return;
        }

        int id = vw.getId();
        switch(id) {

            case R.id.imgbtn_preview_back_id:

                this.finishWithResult(false);
                break;

            case R.id.imgbtn_preview_rotate_left_id:
                photoView.a(-90.0F);
                break;

            case R.id.imgbtn_preview_rotate_right_id:
                photoView.a(90.0F);
                break;

            case R.id.imgbtn_preview_delete_id:
                this.finishWithResult(true);
                break;

            default:
                break;
        }

    }

}
