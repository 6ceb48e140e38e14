/*
 * Lets the user write one question, optionally attach a cropped photo, and post it to a channel
 * through QaApi.postPost. onCreate reads the hint and channel from the launching intent, and
 * onClick checks the text, saves any photo to a file and sends both. The photo goes through a
 * pick, crop and preview round trip in onActivityResult, using request code 8195 for the crop and
 * 20480 for the preview. The full bitmap is kept in photo, while only a scaled copy is shown on
 * the add-photo button.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.util.BitmapUtils;
import com.software.malataedu.homeworkqa.view.MyCustomButton;
import com.software.malataedu.homeworkqa.view.OptionDialog;

import java.io.File;

/**
 * 独立的提问页面
 */
public class PostOneActivity extends Activity implements View.OnClickListener {

    Context appContext = null;
    // 整个页面的界面
    View rootView = null;
    // 添加照片
    MyCustomButton addPhotoButton = null;
    // 提问内容
    EditText contentEditText = null;
    // 返回
    ImageButton backButton = null;
    /**
     * Full-size cropped photo to upload. Null means no photo is attached, and that decides whether
     * the add-photo button opens the picker or the preview.
     */
    Bitmap photo = null;
    Button confirmButton = null;

    // 提示信息ID
    int hintId = -1;
    /**
     * Channel to post into, read from the intent with -1 when absent. finishWithPostResult sends
     * it back to the caller.
     */
    int channelId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this.getApplicationContext();
        rootView = LayoutInflater.from(appContext).inflate(R.layout.activity_postone, null);
        setContentView(rootView);

        // 接收参数
        Intent thisIt = getIntent();
        // With no hint_id extra this stays -1, and the layout's own hint is kept.
        hintId = thisIt.getIntExtra("hint_id", -1);
        channelId = thisIt.getIntExtra("channel_id", -1);

        addPhotoButton = (MyCustomButton)findViewById(R.id.custombtn_post_add_photo_id);
        addPhotoButton.setOnClickListener(this);

        contentEditText = (EditText)findViewById(R.id.edittext_post_content_id);
        if(-1 != hintId) {
            contentEditText.setHint(hintId);
        }

        backButton = (ImageButton)findViewById(R.id.imgbtn_postone_back_id);
        backButton.setOnClickListener(this);

        confirmButton = (Button)this.findViewById(R.id.btn_postone_confirm_id);
        confirmButton.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        CommonUtils.hideKeyboard(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 播放恢复动画
     */
    final void playReverseAnimation() {
        playAnimation(R.anim.alpha_reverse);
    }

    /**
     * 播放动画
     */
    final void playAnimation(int resId) {

        Animation shake = AnimationUtils.loadAnimation(appContext, resId);
        rootView.startAnimation(shake);

    }

    /**
     * 启动页面时播放切换动画
     */
    @Override
    public void startActivity(Intent intent) {

        super.startActivity(intent);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 启动页面时播放切换动画
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        super.startActivityForResult(intent, requestCode);

        // The overridden launch methods are also used for the crop and preview screens opened from
        // this page, so those screens slide in from the right as well.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 提问成功后返回频道信息并结束页面
     */
    final void finishWithPostResult() {
        Intent resultIt = new Intent();
        resultIt.putExtra("channel_id", channelId);
        resultIt.putExtra("post_one", true);
        setResult(RESULT_OK, resultIt);
        // The caller receives RESULT_OK with channel_id and post_one=true, and the overridden
        // finish plays the exit slide.
        finish();
    }


    /**
     * 处理所有按键点击事件
     */
    @Override
    public void onClick(View vw) {

        // A tap flagged by isFastClick returns before anything else, including hiding the
        // keyboard.
        if (CommonUtils.isFastClick()) {

            return;
        }

        CommonUtils.hideKeyboard(this);

        int id = vw.getId();
        switch(id) {

            case R.id.imgbtn_postone_back_id:
                PostOneActivity.this.finish();
                break;

            case R.id.btn_postone_confirm_id:
                String content = contentEditText.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    CommonUtils.showToastByResId(appContext, R.string.post_content_is_empty);
                } else if(!CommonUtils.isLongEnough(content)) {
                    CommonUtils.showToastByResId(appContext, R.string.post_content_need_detail);
                } else {

                    File orignialFile = null;
                    if(null != photo) {

                        // The bitmap is written to a file first. If saving yields a null path, the
                        // question is posted without an image rather than being refused.
                        String imgPath = PhotoHelper.saveResultBitmap(photo);
                        orignialFile= imgPath == null ? null : new File(imgPath);

                    }

                    QaApi.postPost(this, content, orignialFile, channelId, new PostOneResponseCallback(PostOneActivity.this));

                }
                break;

            case R.id.custombtn_post_add_photo_id:

                // 显示添加图片对话框
                if(null == photo) {
                    playAnimation(R.anim.alpha);
                    new OptionDialog(this, new PostOneOptionCallback(this));
                } else {
                    // 大图浏览
                    CommonUtils.setCachedBitmap(photo);
                    // The photo is handed to the preview through CommonUtils' cached bitmap, which
                    // PreviewBitmapActivity reads when no image_url is given. can_delete makes its
                    // delete button appear, and 20480 routes its answer back to onActivityResult.
                    Intent previewIt = new Intent();
                    previewIt.putExtra("can_delete", true);
                    previewIt.setClass(this.appContext, PreviewBitmapActivity.class);
                    this.startActivityForResult(previewIt, 20480);
                }

                break;

            default:
                break;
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
     * 处理选择图片和大图浏览的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 交给图片工具处理
        PhotoHelper.onPhotoResult(this, requestCode, resultCode, data);

        // PhotoHelper sees every result first, whatever the request code. Only RESULT_OK results
        // are acted on here.
        if(RESULT_OK == resultCode) {

            if(8193 ==  requestCode||
                    8194 == requestCode)
            {

                // Results 8193 and 8194 are always chained into the crop screen, which answers
                // with 8195.
                Intent cropIt = PhotoHelper.createCropIntent(this, 2);
                startActivityForResult(cropIt, 8195);

            }
            else if(8195 == requestCode) {

                // An immutable ARGB_8888 copy of the cropped bitmap is kept as the upload source.
                photo = PhotoHelper.getCroppedBitmap().copy(Bitmap.Config.ARGB_8888, false);
                // 获取合适的图片尺寸
                Drawable dbd = appContext.getResources().getDrawable(R.drawable.btn_question_search_photo_normal);
                // The icon is scaled to the intrinsic size of the normal search-photo drawable so
                // it fits the button, while the unscaled bitmap stays in photo for upload.
                int bmpWidth = dbd.getIntrinsicWidth();
                int bmpHeight = dbd.getIntrinsicHeight();

                Bitmap newPhoto = BitmapUtils.scaleBitmap(photo, bmpWidth, bmpHeight);
                addPhotoButton.setIcon(newPhoto);

            }
            // 大图浏览回来
            else if(20480 == requestCode) {

                // PreviewBitmapActivity only returns RESULT_OK when delete is pressed, so a plain
                // back never reaches this branch. On delete, the photo is released and the icon
                // cleared, returning the page to its no-photo state.
                boolean isDelete = data.getBooleanExtra("is_delete", false);
                if(isDelete) {

                    photo.recycle();
                    photo = null;
                    addPhotoButton.setIcon(null);
                }
            }
        }
    }


}
