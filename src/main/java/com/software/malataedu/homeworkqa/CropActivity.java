/*
 * Decodes the file named by image_path and shows it in a CropImageView, finishing at once if it
 * cannot be decoded. On confirm, PhotoHelper.scaleCropBitmap handles the crop for crop_type and
 * the screen returns RESULT_OK; for type 3 the result is also saved to a file. Cancel finishes
 * with no result set.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.software.malataedu.homeworkqa.common.PhotoHelper;

/**
 * 图片裁剪：extras image_path（图片文件）和 crop_type（1 头像，2 图片，3 识别）
 */
public class CropActivity extends Activity implements View.OnClickListener {

    // 裁剪类型
    int cropType = 2;
    // 裁剪控件
    CropImageView cropView = null;
    // 手指按下时隐藏的按钮栏
    View overlay = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent thisIt = getIntent();
        // A missing crop_type counts as 2.
        cropType = thisIt.getIntExtra("crop_type", 2);
        Bitmap bitmap = BitmapFactory.decodeFile(thisIt.getStringExtra("image_path"));
        // 没有可用的图片
        if (null == bitmap) {
            finish();
            return;
        }

        setContentView(R.layout.activity_crop);
        overlay = findViewById(R.id.layout_crop_overlay_id);
        cropView = (CropImageView) findViewById(R.id.cropimageview_crop_id);
        cropView.setImageBitmap(bitmap);
        cropView.setOnCropTouchListener(new CropTouchListener(this));

        findViewById(R.id.btn_crop_cancel_id).setOnClickListener(this);
        findViewById(R.id.btn_crop_confirm_id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_crop_confirm_id == v.getId()) {
            // PhotoHelper keeps the result, and callers read it back with getCroppedBitmap, as
            // AnswerDetailActivity does for request 8195.
            PhotoHelper.scaleCropBitmap(cropView.getCroppedImage(), cropType);
            // 识别用的图片要保存成文件
            if (3 == cropType) {
                PhotoHelper.saveResultBitmap(PhotoHelper.getCroppedBitmap());
            }
            // Only confirming sets RESULT_OK; cancelling finishes with the default cancelled
            // result.
            setResult(RESULT_OK);
        }
        finish();
    }
}
