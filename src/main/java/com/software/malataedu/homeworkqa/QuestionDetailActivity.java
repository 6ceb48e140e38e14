/*
 * Shows one question with its paged answer list and lets the user answer it, or add a supplement
 * when the user is the asker, with an optional photo and voice recording. onCreate reads
 * question_id and item from the intent and calls loadQuestion, which passes a
 * QuestionDetailLoadCallback for the reply. showAnswers needs question to be set; it builds the
 * input bar and list on its first call and only refreshes the adapter after that. Photo state
 * lives in hasPhoto and photo, and recording state in hasRecording and recordPath; onClick reads
 * them to choose dialogs and what to send. On finish, the item index, the cancel and adopt flags
 * and the answer count go back to the caller.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkqa.common.AnswerData;
import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommentListAdapter;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.FlaggedQuestionItem;
import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionData;
import com.software.malataedu.homeworkqa.common.UserInfo;
import com.software.malataedu.homeworkqa.view.OptionDialog;
import com.software.malataedu.homeworkqa.view.ReportPopup;
import com.software.malataedu.homeworkqa.view.VoiceDialog;
import com.software.malataedu.homeworkqa.view.VoiceRecordView;

import java.io.File;
import java.util.ArrayList;

/**
 * 问题详情界面
 */
public class QuestionDetailActivity extends BaseTitleBarActivity {

    // 问题id
    int questionId = -1;

    // 当前打开的问题序号
    int itemIndex = -1;

    // 下次加载的页码
    int curPage = 0;

    // 操作成功时提示的文字
    int successMsgId = 0;

    // 操作失败时提示的文字
    int failureMsgId = 0;

    // 是否改变需要采纳的答案
    boolean adoptChanged = false;

    // 是否改变喜欢取消
    boolean cancelChanged = false;

    // 是否需要加载数据
    boolean shouldLoad = true;

    // 是否有照片拍照
    boolean hasPhoto = false;

    // 是否有录音
    boolean hasRecording = false;

    // 录音路径
    String recordPath = null;
    // 回答列表
    ListView listView = null;
    // 回答列表适配器
    CommentListAdapter adapter = null;
    // 问题数据
    QuestionData question = null;
    // 拍照
    ImageButton cameraButton = null;
    // 录音
    ImageButton recordButton = null;
    /**
     * Cropped photo to attach. It is recycled when replaced, when the preview reports a delete,
     * and in finish. hasPhoto, not whether this is null, decides whether a photo counts as
     * attached.
     */
    Bitmap photo = null;
    // 发送
    Button sendButton = null;
    // 输入框
    EditText answerEditText = null;

    // 整个页面的界面
    View rootView = null;

    // 正在显示的提示
    RecordPlayer recordPlayer = null;

    /**
     * 请求响应逻辑
     */
    QaApi.ResponseCallback detailCallback = new QuestionDetailActionCallback(this);

    /**
     * 功能： 创建
     * 参数： savedInstanceState 不需要设置
     * 返回： 无
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // rootView is kept so playAnimation can animate the whole page.
        rootView = inflater.inflate(R.layout.activity_myxxxx, null);
        setContentView(rootView);

        // 设置返回
        initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
        // 设置标题
        setTitleText(R.string.answer_detail_text);
        // 设置标题右侧按钮
        initRightButton(R.id.imgbtn_my_xxxx_title_right_id, R.drawable.btn_more_selector);

        Intent thisIt = getIntent();
        // Without a question_id extra the id stays -1, and loadQuestion then returns without
        // sending a request.
        if (null != thisIt) {
            // 定位问题列表
            questionId = thisIt.getIntExtra("question_id", -1);
            // 需要更新在调用界面的哪个位置
            itemIndex = thisIt.getIntExtra("item", -1);
        }

        // 加载数据
        loadQuestion();
    }

    /**
     * 功能： 页面暂停，关闭正在显示的提示
     * 参数： 无
     * 返回： 无
     */
    @Override
    protected void onPause() {

        // Stops any playing recording when the page pauses and drops the reference to the player.
        if (null != recordPlayer) {

            recordPlayer.stop();
            recordPlayer = null;
        }

        super.onPause();
    }

    /**
     * 根据id从网络服务加载问题回答列表
     */
    final void loadQuestion() {

        // 不需要加载数据或者没有问题id时不加载
        if (!shouldLoad || -1 == questionId) {

            return;
        }

        // The first page uses QaApi's progress display, while later pages switch it off and show a
        // loading toast instead. Nothing in this method advances curPage or clears shouldLoad.
        if (0 == curPage) {

            QaApi.setShowProgress(true);
        }
        // 显示加载提示
        else {

            QaApi.setShowProgress(false);
            CommonUtils.showToastByResId(context, R.string.data_loading_text);
        }

        // 请求问题的回答列表
        QaApi.getQuestionAnswers(this, curPage, questionId, new QuestionDetailLoadCallback(QuestionDetailActivity.this));

    }

    /**
     * 初始化输入区域并显示回答列表
     */
    final void showAnswers() {

        // With no question loaded there is nothing to build or show.
        if (null == question) {
            return;
        }

        // cameraButton also serves as the marker that the input bar is built. Its setup, including
        // the voice and hint choices taken from question, therefore runs only on the first call.
        if (null == cameraButton) {

            ((RelativeLayout) findViewById(R.id.layout_my_xxxx_superaddition_id)).setVisibility(View.VISIBLE);

            cameraButton = (ImageButton) findViewById(R.id.imgbtn_my_xxxx_camera_id);
            cameraButton.setOnClickListener(this);

            recordButton = (ImageButton) findViewById(R.id.imgbtn_my_xxxx_record_id);
            // Recording is offered only when the question's subject allows voice answers.
            // Otherwise the button is disabled and shows the disabled drawable.
            if (question.subject.voiceAnswer) {
                recordButton.setEnabled(true);
                recordButton.setOnClickListener(this);
            } else {
                recordButton.setEnabled(false);
                recordButton.setBackgroundResource(R.drawable.btn_record_disable);
            }

            sendButton = (Button) findViewById(R.id.btn_my_xxxx_send_id);
            sendButton.setOnClickListener(this);

            answerEditText = (EditText) findViewById(R.id.edtview_my_xxxx_superaddition_id);
            // 提问者显示追问提示，其他人显示回答提示
            if (question.isAsker) {
                answerEditText.setHint(R.string.change_question_hint);
            } else {
                answerEditText.setHint(R.string.answer_question_hint);
            }
        }

        if (null == listView) {
            listView = (ListView) findViewById(R.id.listview_my_xxxx_content_id);
            listView.setVisibility(View.VISIBLE);
            listView.setOnItemClickListener(new QuestionDetailItemClickListener(this));
        }

        // The adapter is created once with question and the click and end-reached callbacks. Later
        // calls only tell it the data changed.
        if (null == adapter) {
            adapter = new CommentListAdapter(context, question, 1, new QuestionDetailItemClickCallback(this),
                    new QuestionDetailEndReachedListener(this));
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 收藏或者取消收藏问题
     */
    final void toggleFavorite() {

        if (null != question) {
            // Requests the opposite of the current favourite flag; the flag itself is not changed
            // here.
            QaApi.setFavorite(this, "question", !question.detail.favourite, questionId,
                    new QuestionDetailFavouriteCallback(this));
        }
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

        Animation shake = AnimationUtils.loadAnimation(context, resId);
        rootView.startAnimation(shake);

    }

    /**
     * 发送成功后清空输入内容、图片和录音
     */
    final void resetInput() {

        // Relies on showAnswers having created the input views and on question being set.
        answerEditText.setText(null);

        hasPhoto = false;
        cameraButton.setImageBitmap(null);
        cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);

        hasRecording = false;
        // The record button is restored the same way showAnswers set it up, including re-attaching
        // the click listener.
        if (question.subject.voiceAnswer) {
            recordButton.setEnabled(true);
            recordButton.setBackgroundResource(R.drawable.btn_record_selector);
            recordButton.setOnClickListener(this);
        } else {
            recordButton.setEnabled(false);
            recordButton.setBackgroundResource(R.drawable.btn_record_disable);
        }
    }

    /**
     * 把当前用户的回答加入列表，已回答过则只更新数量
     */
    final void addAnswer(FlaggedQuestionItem result) {

        // Requires a loaded question and a current user.
        UserInfo user = AppSettings.currentUser;

        if (null == question.answers) {
            question.answers = new ArrayList<>();
        }

        int size = question.answers.size();
        int index;
        // Looks for an answer already posted by this user. If one is found, only its reply count
        // is updated and the loop breaks with index below size.
        for (index = 0; index < size; index++) {
            AnswerData answer = (AnswerData) question.answers.get(index);
            if (user.userId == answer.userId) {
                answer.replyCount = result.repliesCount;
                break;
            }
        }

        // index reaching size means no answer matched, so a new entry is built from the user
        // profile and the server result. Example: with 3 answers and none by this user, the loop
        // ends at index 3, the entry is appended as the fourth, and question.count rises by one;
        // finish later returns that count as number_changed.
        if (size <= index) {
            AnswerData answer = new FeedEntry();
            answer.userId = user.userId;
            answer.avatarUrl = user.avatarUrl;
            answer.nickname = user.nickname;
            answer.grade = user.grade;
            answer.level = user.level;
            answer.userType = user.userType;
            answer.content = result.title;
            answer.imageUrl = result.pictureUrl;
            answer.audioUrl = result.audioUrl;
            answer.thumbUrl = result.imageUrl;
            answer.createTime = result.pubTime;
            answer.answerId = result.itemId;
            answer.replyCount = result.repliesCount;
            question.answers.add(answer);
            question.count++;
        }

        adapter.notifyDataSetChanged();
        // Scrolls to the last row, where a newly appended answer sits.
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * 举报问题
     */
    final void reportQuestion(String reason) {

        if (null != question) {
            QaApi.reportContent(this, "question", questionId, reason, new QuestionDetailReportCallback(this));
        }
    }

    /**
     * 功能： 监听点击
     * 参数： v 点击的按钮
     * 返回： 无
     */
    @Override
    public void onClick(View v) {

        if (CommonUtils.isFastClick()) {
            return;
        }

        CommonUtils.hideKeyboard(this);
        // The base class also receives the click, after the fast-click guard and the keyboard
        // hiding.
        super.onClick(v);

        int id = v.getId();
        switch (id) {

            // 标题右侧按钮
            case R.id.imgbtn_my_xxxx_title_right_id:

                // 如果未注册
                if (AppSettings.isDefaultLoginType()) {

                    // Unregistered users get a login prompt instead of the popup.
                    CommonUtils.showLoginRequired(this);
                } else if (null != question) {

                    // The popup's favorite entry reads as cancel or add, depending on the current
                    // favourite flag.
                    int textId = (question.detail.favourite) ? R.string.popup_cancel_favorite : R.string.popup_need_favorite;
                    // 显示举报界面
                    playAnimation(R.anim.alpha);
                    new ReportPopup(this, new QuestionDetailReportPopupListener(this), textId, -1, -1, -1);
                }

                break;

            // 添加相机
            case R.id.imgbtn_my_xxxx_camera_id:
                // With no photo, the picker dialog opens. With a photo, it goes to
                // PreviewBitmapActivity through the cached bitmap, and the answer comes back as
                // request code 20480.
                if (!hasPhoto) {

                    playAnimation(R.anim.alpha);
                    new OptionDialog(this, new QuestionDetailImagePickCallback(this));
                } else {

                    // 大图浏览图片
                    CommonUtils.setCachedBitmap(photo);
                    Intent previewIt = new Intent();
                    previewIt.putExtra("can_delete", true);
                    previewIt.setClass(QuestionDetailActivity.this.context, PreviewBitmapActivity.class);
                    QuestionDetailActivity.this.startActivityForResult(previewIt, 20480);
                }
                break;

            // 录音
            case R.id.imgbtn_my_xxxx_record_id:
                // The first tap opens the recorder. Once a recording exists, the tap opens a
                // VoiceDialog on recordPath instead.
                if (!hasRecording) {

                    playAnimation(R.anim.alpha);
                    new VoiceRecordView(this, new QuestionDetailRecordCallback(this));
                } else {

                    playAnimation(R.anim.alpha);
                    new VoiceDialog(this, recordPath, new QuestionDetailVoiceCallback(this));
                }
                break;

            // 发送评论
            case R.id.btn_my_xxxx_send_id:
                // 如果未注册
                if (AppSettings.isDefaultLoginType()) {

                    CommonUtils.showLoginRequired(this);
                    break;
                }

                // question is non-null here because the send button only gets its listener in
                // showAnswers, which returns early without a question.
                String content = answerEditText.getText().toString();
                // An asker who already has 3 or more supplements is stopped first, even when the
                // input is empty. Otherwise, text, a photo or a recording is enough to send.
                if (question.isAsker && null != question.supplements && 3 <= question.supplements.size()) {
                    CommonUtils.showToastByResId(context, R.string.change_question_count_max);
                } else if (TextUtils.isEmpty(content) && !hasPhoto && !hasRecording) {
                    CommonUtils.showToastByResId(context, R.string.input_content_is_empty);
                } else {

                    // 提取图片文件
                    File orignialFile = null;
                    // A photo that fails to save, giving an empty path, is dropped, and the rest
                    // is still sent.
                    if (hasPhoto) {

                        String imgPath = PhotoHelper.saveResultBitmap(photo);
                        if (!TextUtils.isEmpty(imgPath)) {
                            orignialFile = new File(imgPath);
                        }
                    }
                    // 提取录音文件
                    File recordFile = null;
                    // A recording is only attached when its path is set.
                    if (hasRecording && !TextUtils.isEmpty(recordPath)) {
                        recordFile = new File(recordPath);
                    }

                    QaApi.setShowProgress(true);

                    // 如果是追问，则进行追问提交
                    if (question.isAsker) {
                        // Text may be empty when a photo or recording is attached, and a stock
                        // string is then sent in its place. Example: an asker sending only a photo
                        // posts the change_question_text string as the supplement text.
                        String fillContent = (TextUtils.isEmpty(content)) ? QuestionDetailActivity.this
                                .getResources().getString(R.string.change_question_text)
                                : content;
                        QaApi.postSupplement(QuestionDetailActivity.this, questionId, fillContent, orignialFile, recordFile,
                                new QuestionDetailChangeCallback(QuestionDetailActivity.this));
                    }
                    // 回答问题
                    else {

                        String fillContent = (TextUtils.isEmpty(content)) ? QuestionDetailActivity.this.getResources()
                                .getString(R.string.answer_question_text) : content;
                        QaApi.postAnswer(QuestionDetailActivity.this, questionId, fillContent, orignialFile, recordFile,
                                new QuestionDetailAnswerCallback(QuestionDetailActivity.this));
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * 功能： 监听Activity执行状态
     * 参数： 无
     * 返回： 无
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理拍照回来
        PhotoHelper.onPhotoResult(this, requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {

            // 选择图片或者拍摄图片回来
            if (8193 == requestCode || 8194 == requestCode) {

                Intent cropIt = PhotoHelper.createCropIntent(this, 2);
                startActivityForResult(cropIt, 8195);

            }
            // 图片裁减之后回来
            else if (8195 == requestCode) {

                Bitmap bitmap = PhotoHelper.getCroppedBitmap();
                // A null crop result leaves the previous photo and hasPhoto unchanged.
                if (null != bitmap) {

                    hasPhoto = true;

                    // 释放资源
                    if (null != photo) {
                        photo.recycle();
                        photo = null;
                    }

                    photo = Bitmap.createBitmap(bitmap);

                    // 设置图片
                    cameraButton.setBackgroundResource(0);
                    // The button shows the photo itself, with its background drawable removed.
                    cameraButton.setImageBitmap(photo);
                }
            }
            // 大图浏览回来
            else if (20480 == requestCode) {

                // PreviewBitmapActivity returns RESULT_OK only on delete, so data is set whenever
                // this branch runs.
                boolean isDeleted = data.getBooleanExtra("is_delete", false);
                if (isDeleted) {

                    hasPhoto = false;
                    cameraButton.setImageBitmap(null);
                    cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);

                    // The isRecycled check avoids recycling a bitmap that was already released.
                    if (null != photo && !photo.isRecycled()) {
                        photo.recycle();
                        photo = null;
                    }
                }
            }
            // 回答被修改后返回
            else if (20481 == requestCode) {

                // Acts only when the item index is valid and either the reply count is non-zero or
                // the answer was adopted. Example: item 2 with number_changed 5 and adopt_changed
                // false sets that answer's replyCount to 5, as a total rather than an increment.
                int index = data.getIntExtra("item", -1);
                int numberChanged = data.getIntExtra("number_changed", 0);
                boolean changed = data.getBooleanExtra("adopt_changed", false);

                // 获取Adapter中指定的对象
                if ((0 != numberChanged || changed) && -1 != index) {

                    AnswerData itemObj = (AnswerData) adapter.getItem(index);
                    itemObj.replyCount = numberChanged;
                    if (changed) {

                        adoptChanged = true;
                        // Adoption sets the subject status to -1 and sets adoptChanged so that
                        // finish reports it.
                        question.subject.status = -1;
                        itemObj.adopted = true;
                    }

                    adapter.notifyDataSetChanged();
                }

            }

        }

    }

    /**
     * 功能： 设置返回参数
     * 参数： 无
     * 返回： 无
     */
    @Override
    public void finish() {

        // The photo is released on every exit that goes through finish.
        if (null != photo && !photo.isRecycled()) {

            photo.recycle();
            photo = null;
        }

        // Without a loaded question no result is set, so the caller sees the default
        // RESULT_CANCELED.
        if (null != question) {

            Intent retIt = new Intent();
            retIt.putExtra("item", itemIndex);
            retIt.putExtra("cancel_changed", cancelChanged);
            retIt.putExtra("adopt_changed", adoptChanged);
            // number_changed carries the full answer count, not a difference.
            retIt.putExtra("number_changed", question.count);

            setResult(RESULT_OK, retIt);
        }

        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){

        return super.onTouchEvent(event);
    }

}
