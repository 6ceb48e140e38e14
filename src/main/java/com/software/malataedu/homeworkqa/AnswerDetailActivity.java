/*
 * Shows one answer with its replies, loaded a page at a time through QaApi.getAnswerReplies; the
 * loading and hasNext flags keep requests from overlapping. Static methods that take the activity
 * as an argument render the first page, end a load, record adoption and append a sent reply. The
 * input bar sends text with an optional cropped photo and recording through QaApi.postReply. It
 * goes as the asker's follow-up when detail.editable is true, and as the answerer's reply
 * otherwise. The title menu offers adopting (only while canAdopt) and reporting. finish hands the
 * row index, the reply count and the adopt flag back to the caller.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommentListAdapter;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionDetail;
import com.software.malataedu.homeworkqa.view.OptionDialog;
import com.software.malataedu.homeworkqa.view.ReportPopup;
import com.software.malataedu.homeworkqa.view.VoiceDialog;
import com.software.malataedu.homeworkqa.view.VoiceRecordView;

import java.io.File;

/**
 * 回答详情界面：回答和它的回复，回答者回复、提问者追问，采纳和举报
 */
public class AnswerDetailActivity extends BaseTitleBarActivity {

    // 回答id
    int answerId = -1;
    // 在调用界面中的位置
    int itemIndex = -1;
    // 下一次加载的页
    int pageNo = 0;
    // 是否还有下一页
    boolean hasNext = true;
    // 正在加载
    boolean loading = false;
    // 是否可以采纳
    boolean canAdopt = false;
    // 是否采纳了
    boolean adoptChanged = false;
    // 这次新增的回复数
    int numberChanged = 0;
    /**
     * hasPhoto goes with photo, and hasRecording goes with recordPath. Sending and
     * resetLoadingAnim read or clear these pairs together.
     */
    boolean hasPhoto = false;
    boolean hasRecording = false;
    String recordPath = null;
    Bitmap photo = null;
    // 回答数据
    QuestionDetail detail = null;
    ListView listView = null;
    CommentListAdapter adapter = null;
    ImageButton cameraButton = null;
    ImageButton recordButton = null;
    EditText editText = null;
    View rootView = null;
    // 语音播放
    RecordPlayer recordPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This uses the inflater that the base class sets in its onCreate, so it must come after
        // super.onCreate. rootView is kept because playAnimation runs on it.
        rootView = inflater.inflate(R.layout.activity_myxxxx, null);
        setContentView(rootView);
        initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
        setTitleText(R.string.answer_reply_title);
        initRightButton(R.id.imgbtn_my_xxxx_title_right_id, R.drawable.btn_more_selector);

        // Both extras default to -1. answerId is sent with every request, and itemIndex only goes
        // back in finish.
        answerId = getIntent().getIntExtra("answer_id", -1);
        itemIndex = getIntent().getIntExtra("item", -1);

        findViewById(R.id.layout_my_xxxx_superaddition_id).setVisibility(View.VISIBLE);
        cameraButton = (ImageButton) findViewById(R.id.imgbtn_my_xxxx_camera_id);
        cameraButton.setOnClickListener(this);
        recordButton = (ImageButton) findViewById(R.id.imgbtn_my_xxxx_record_id);
        recordButton.setOnClickListener(this);
        findViewById(R.id.btn_my_xxxx_send_id).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edtview_my_xxxx_superaddition_id);
        listView = (ListView) findViewById(R.id.listview_my_xxxx_content_id);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new AnswerDetailItemClickListener(this));

        // The progress indicator is turned on just for this first load.
        QaApi.setShowProgress(true);
        loadNextPage();
    }

    @Override
    protected void onPause() {
        // Playback stops when the screen leaves the foreground, and the player is dropped.
        if (null != recordPlayer) {
            recordPlayer.stop();
            recordPlayer = null;
        }
        super.onPause();
    }

    /**
     * 加载下一页回复
     */
    final void loadNextPage() {
        // A second call while a page is loading, or after the last page, does nothing. loading is
        // cleared in updatePageState, and pageNo and hasNext are not advanced here.
        if (!loading && hasNext) {
            loading = true;
            QaApi.getAnswerReplies(this, pageNo, answerId, new AnswerDataCallback(this));
        }
    }

    /**
     * canAdopt controls both whether the menu offers adopting and whether handleFirstPopupAction
     * acts on it.
     */
    static void showAdoptButton(AnswerDetailActivity activity) {
        activity.canAdopt = true;
    }

    static void hideAdoptButton(AnswerDetailActivity activity) {
        activity.canAdopt = false;
    }

    /**
     * 第一页加载后显示列表，提问者显示追问提示
     */
    static void renderAnswers(AnswerDetailActivity activity) {
        // Each call builds a new adapter over detail, so this belongs after the first page has set
        // detail.
        activity.editText.setHint(activity.detail.editable ? R.string.change_question_hint : R.string.answer_question_hint);
        activity.adapter = new CommentListAdapter(activity.context, activity.detail, 2,
                new AnswerLinkClickCallback(activity), new AnswerRefreshCallback(activity));
        activity.listView.setAdapter(activity.adapter);
    }

    /**
     * This relies on adapter already existing, which is only true after renderAnswers has run.
     */
    static void updatePageState(AnswerDetailActivity activity) {
        activity.loading = false;
        activity.adapter.notifyDataSetChanged();
    }

    static void dismissPopup(AnswerDetailActivity activity) {
        // This plays the reverse of the fade that starts when the menu opens.
        activity.playAnimation(R.anim.alpha_reverse);
    }

    /**
     * 菜单第一项：采纳这个回答
     */
    static void handleFirstPopupAction(AnswerDetailActivity activity) {
        if (activity.canAdopt) {
            QaApi.adoptAnswer(activity, activity.answerId, new AnswerAdoptCallback(activity));
        }
    }

    static void onAdoptSucceeded(AnswerDetailActivity activity) {
        activity.adoptChanged = true;
        // The question's status is set to -1 after adopting; canAdopt is not cleared here.
        activity.detail.question.status = -1;
    }

    static void reportAnswer(AnswerDetailActivity activity, String reason) {
        QaApi.reportContent(activity, "answer", activity.answerId, reason, new AnswerReportResultCallback(activity));
    }

    /**
     * 新的回复加到列表末尾
     */
    static void handleAnswerSubmitted(AnswerDetailActivity activity, Object reply) {
        // The new reply goes after the loaded ones, numberChanged counts it for finish, and the
        // list scrolls to the last row.
        activity.detail.comments.add(reply);
        activity.numberChanged++;
        activity.adapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.adapter.getCount() - 1);
    }

    /**
     * 发送后清空输入、图片和录音
     */
    final void resetLoadingAnim() {
        // Besides clearing the text, the camera and record buttons go back to their empty icons so
        // the next message starts blank.
        editText.setText(null);
        hasPhoto = false;
        cameraButton.setImageBitmap(null);
        cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
        hasRecording = false;
        recordButton.setBackgroundResource(R.drawable.btn_record_selector);
    }

    final void playAnimation(int resId) {
        rootView.startAnimation(AnimationUtils.loadAnimation(context, resId));
    }

    @Override
    public void onClick(View v) {
        // Taps too close together are dropped before anything else, including the back button,
        // because super.onClick comes later.
        if (CommonUtils.isFastClick()) {
            return;
        }
        CommonUtils.hideKeyboard(this);
        super.onClick(v);

        switch (v.getId()) {
            case R.id.imgbtn_my_xxxx_title_right_id:
                // When isDefaultLoginType is true, a login prompt shows instead of the menu.
                // Before the first page arrives (detail null), the tap does nothing.
                if (AppSettings.isDefaultLoginType()) {
                    CommonUtils.showLoginRequired(this);
                } else if (null != detail) {
                    playAnimation(R.anim.alpha);
                    new ReportPopup(this, new AnswerPopupMenuCallback(this),
                            canAdopt ? R.string.detail_caina_normal : -1, R.string.popup_report_masterless, -1, -1);
                }
                break;

            case R.id.imgbtn_my_xxxx_camera_id:
                if (!hasPhoto) {
                    playAnimation(R.anim.alpha);
                    new OptionDialog(this, new AnswerImagePickCallback(this));
                } else {
                    // The photo goes to the preview through CommonUtils' cached bitmap. The
                    // preview's answer to request 20480 can delete it.
                    CommonUtils.setCachedBitmap(photo);
                    Intent previewIt = new Intent(this, PreviewBitmapActivity.class);
                    previewIt.putExtra("can_delete", true);
                    startActivityForResult(previewIt, 20480);
                }
                break;

            case R.id.imgbtn_my_xxxx_record_id:
                playAnimation(R.anim.alpha);
                // The first tap records, and later taps open the saved recording at recordPath in
                // VoiceDialog.
                if (!hasRecording) {
                    new VoiceRecordView(this, new AnswerRecordCallback(this));
                } else {
                    new VoiceDialog(this, recordPath, new AnswerVoiceCallback(this));
                }
                break;

            case R.id.btn_my_xxxx_send_id:
                if (AppSettings.isDefaultLoginType()) {
                    CommonUtils.showLoginRequired(this);
                    break;
                }
                String content = editText.getText().toString();
                // Nothing is sent until detail has loaded, and no message is shown.
                if (null == detail) {
                    break;
                } else if (TextUtils.isEmpty(content) && !hasPhoto && !hasRecording) {
                    CommonUtils.showToastByResId(context, R.string.input_content_is_empty);
                    break;
                }
                File picFile = null;
                if (hasPhoto) {
                    // The photo is written to a file first; if saving gives an empty path, the
                    // reply goes without a picture.
                    String imgPath = PhotoHelper.saveResultBitmap(photo);
                    if (!TextUtils.isEmpty(imgPath)) {
                        picFile = new File(imgPath);
                    }
                }
                // The recording is attached only when its path is non-empty.
                File recordFile = (hasRecording && !TextUtils.isEmpty(recordPath)) ? new File(recordPath) : null;
                QaApi.setShowProgress(true);
                // 提问者追问，回答者回复
                if (detail.editable) {
                    // Blank text is replaced by a fixed string, so a photo-only or voice-only post
                    // still carries text.
                    String text = TextUtils.isEmpty(content) ? getString(R.string.change_question_text) : content;
                    QaApi.postReply(this, answerId, text, picFile, recordFile, new QuestionChangeCallback(this));
                } else {
                    String text = TextUtils.isEmpty(content) ? getString(R.string.answer_question_text) : content;
                    QaApi.postReply(this, answerId, text, picFile, recordFile, new AnswerSubmitCallback(this));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoHelper sees every result, including cancelled ones, before the RESULT_OK check.
        PhotoHelper.onPhotoResult(this, requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        if (8193 == requestCode || 8194 == requestCode) {
            // A result for request 8193 or 8194 is passed on to PhotoHelper's crop intent with
            // type 2, and that returns as 8195.
            startActivityForResult(PhotoHelper.createCropIntent(this, 2), 8195);
        } else if (8195 == requestCode && null != PhotoHelper.getCroppedBitmap()) {
            hasPhoto = true;
            // The background is cleared next so the thumbnail replaces the camera icon.
            photo = Bitmap.createBitmap(PhotoHelper.getCroppedBitmap());
            cameraButton.setBackgroundResource(0);
            cameraButton.setImageBitmap(photo);
        } else if (20480 == requestCode && data.getBooleanExtra("is_delete", false)) {
            hasPhoto = false;
            photo = null;
            cameraButton.setImageBitmap(null);
            cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
        }
    }

    /**
     * 返回回复数和是否采纳
     */
    @Override
    public void finish() {
        // A result is set only once detail has loaded. For example, with detail.count 5 and two
        // replies sent here, number_changed is 7.
        if (null != detail) {
            Intent retIt = new Intent();
            retIt.putExtra("item", itemIndex);
            retIt.putExtra("number_changed", detail.count + numberChanged);
            retIt.putExtra("adopt_changed", adoptChanged);
            setResult(RESULT_OK, retIt);
        }
        super.finish();
    }
}
