/*
 * Collects free-text feedback and submits it through QaApi.sendFeedback, with a
 * QAFeedbackResponseCallback passed for the reply. Empty text is refused with a toast, and any
 * other text is sent as is, with no length check. The keyboard is hidden on pause and on each
 * handled tap. Starting a page and finishing this one play the same slide transitions as the other
 * screens.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * 发送反馈
 */
public class QAFeedbackActivity extends Activity implements View.OnClickListener {

    Context appContext = null;
    EditText contentEditText = null;
    Button confirmButton = null;
    ImageButton backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this.getApplicationContext();

        setContentView(R.layout.activity_feedback);

        contentEditText = (EditText)findViewById(R.id.edittext_feedback_content_id);

        backButton = (ImageButton)findViewById(R.id.imgbtn_feedback_back_id);
        backButton.setOnClickListener(this);

        confirmButton = (Button)this.findViewById(R.id.btn_feedback_confirm_id);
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

        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 处理所有按键点击事件
     */
    @Override
    public void onClick(View vw) {

        // A tap flagged by isFastClick returns before the keyboard is hidden or anything is read
        // or sent.
        if (CommonUtils.isFastClick()) {

            return;
        }

        CommonUtils.hideKeyboard(this);

        int id = vw.getId();
        switch(id) {

            case R.id.imgbtn_feedback_back_id:
                QAFeedbackActivity.this.finish();
                break;

            case R.id.btn_feedback_confirm_id:
                String content = contentEditText.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    CommonUtils.showToastByResId(appContext, R.string.feedback_content_is_empty);
                } else {
                    // The page stays open after sending, since nothing in this branch finishes it.
                    QaApi.sendFeedback(this, content, new QAFeedbackResponseCallback(this));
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

        // Every finish, including the one from the back button, plays the reverse slide of the
        // entry transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }


}
