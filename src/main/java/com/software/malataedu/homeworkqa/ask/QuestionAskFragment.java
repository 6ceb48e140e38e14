/*
 * Builds the ask-a-question form and holds all of its state: text, an optional cropped photo, an
 * optional recording, a subject pair, a coin reward and a list of @ entries. The small listener
 * classes in this package take the fragment as owner, write straight into its package-private
 * fields and then call updateSubmitState so the ButtonStateListener learns whether submitting is
 * allowed. Photo, crop, @ and preview results come back through onActivityResult, told apart by
 * request code. submitQuestion checks the form and hands it to QaApi.postQuestion, and
 * AskSubmitCallback resets the fields after a successful post. onCreate and onCreateView must have
 * run before any handler, since they all use the context and views set there.
 */
package com.software.malataedu.homeworkqa.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.MainActivity;
import com.software.malataedu.homeworkqa.PreviewBitmapActivity;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.XueBaActivity;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;
import com.software.malataedu.homeworkqa.dialog.SelectSubjectDialog;
import com.software.malataedu.homeworkqa.callback.ButtonStateListener;
import com.software.malataedu.homeworkqa.util.BitmapUtils;
import com.software.malataedu.homeworkqa.view.MyCustomButton;
import com.software.malataedu.homeworkqa.view.MyCustomHorizontalButton;
import com.software.malataedu.homeworkqa.view.MyRightCustomHorizontalButton;
import com.software.malataedu.homeworkqa.view.OptionDialog;
import com.software.malataedu.homeworkqa.view.VoiceDialog;
import com.software.malataedu.homeworkqa.view.VoiceRecordView;

import java.io.File;
import java.util.ArrayList;

/**
 * 提问页面
 */
public final class QuestionAskFragment extends LifecycleLogFragment implements View.OnClickListener {
    /**
     * Set to the host activity in onCreate; the handler classes use it for toasts, resources and
     * animations.
     */
    Context context;
    private String path;

    MyCustomButton photoButton;
    MyCustomButton recordButton;
    MyCustomHorizontalButton subjectButton;
    MyRightCustomHorizontalButton rewardButton;
    MyRightCustomHorizontalButton askOtherButton;

    SelectSubjectDialog subjectDialog;

    /**
     * submitQuestion sends a photo or recording only when its flag is set, so a recordPath left
     * behind after VoiceDialogHandler.onDelete is not sent.
     */
    boolean hasRecord;
    Bitmap photo;
    boolean hasPhoto;

    int subjectIndex = 0; // 对应SubjectData中的值
    /**
     * -1 means no sub-subject has been picked yet; submitQuestion then opens the subject dialog
     * instead of posting.
     */
    int subSubjectIndex = -1;

    // 请求码
    private int xuebaRequestCode = 0x300;

    // 通知提交按钮是否可用
    ButtonStateListener stateListener = null;

    /**
     * 录音文件存放路径
     */
    String recordPath = null;
    EditText searchEdit = null;
    private CheckBox voiceCheckBox = null;

    /** "@" tags */
    ArrayList xuebaList = null;
    /**
     * Holds one view per @ entry in the same order as xuebaList, so a single index removes an
     * entry from both.
     */
    LinearLayout xuebaContainer = null;

    /**
     * Non-null only while the reward popup is showing; RewardClickListener dismisses it and sets
     * it back to null.
     */
    PopupWindow rewardPopup = null;
    private TextView totalCoinText = null;
    /**
     * Kept equal to the sum of rewardValues over the selected entries: showRewardPopup recounts it
     * from rewardSelected, and RewardClickListener adds or subtracts on each toggle.
     */
    int rewardTotal = 0; // 要奖励的学币数量

    /**
     * Parallel to rewardButtonIds and rewardSelected: entry i is the coin value of popup button i,
     * e.g. button 3 is worth 30.
     */
    int[] rewardValues = new int[] { // 奖励金额
            5, 10, 20, 30, 50, 100 };
    private int[] rewardButtonIds = new int[] { // 奖励按钮ID表
            R.id.mbtn_coin0, R.id.mbtn_coin1, R.id.mbtn_coin2, R.id.mbtn_coin3, R.id.mbtn_coin4, R.id.mbtn_coin5 };
    boolean[] rewardSelected = new boolean[6]; // 奖励是否选中

    /**
     * One listener serves the confirm, cancel and six amount buttons; it tells them apart by the
     * view tags set in showRewardPopup.
     */
    private View.OnClickListener rewardClickListener = new RewardClickListener(this);

    /**
     * Set as the view tag of each @ entry, so onClick can tell those views from the buttons; index
     * must match the entry's position in xuebaList and xuebaContainer.
     */
    private final class XuebaTag {
        public String text; // 带"@"的学霸姓名
        public int id; // 学霸ID
        public int index; // 在布局中的位置

        public XuebaTag(String name, int id, int index) {
            this.text = "@" + name;
            this.id = id;
            this.index = index;
        }
    }

    /**
     * Stores path in the arguments bundle that onCreate reads; without those arguments
     * getArguments() returns null and onCreate throws.
     */
    public static QuestionAskFragment newInstance(String path) {
        QuestionAskFragment fragment = new QuestionAskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("path");
        context = getActivity();
    }

    /**
     * Submitting is allowed when any of photo, recording or text is present, e.g. empty text with
     * a photo still enables it; nothing is reported until a listener is set.
     */
    final void updateSubmitState() {
        String content = searchEdit.getText().toString();
        boolean can = hasPhoto || hasRecord || !TextUtils.isEmpty(content);
        if (this.stateListener != null) {
            stateListener.setEnabled(can);
        }
    }

    /**
     * Only reset == true recomputes the submit state; false does nothing.
     */
    public final void refreshSubmitState(boolean reset) {
        if (reset) {
            updateSubmitState();
            return;
        }
    }

    public final void setStateListener(ButtonStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * A new dialog is built on each call from the current indices, with a SubjectPickListener that
     * writes the pick back; the arrow rotates here and SubjectPickListener.onDismissed rotates it
     * back.
     */
    final void showSubjectDialog() {
        subjectDialog = SelectSubjectDialog.newInstance("test", subjectIndex, subSubjectIndex,
                new SubjectPickListener(this));
        subjectDialog.setStyle(SelectSubjectDialog.STYLE_NORMAL, R.style.Dialog);

        // 添加箭头动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        FragmentTransaction fTransaction = getChildFragmentManager().beginTransaction();
        rotateAnimation.setAnimationListener(new RotateAnimationListener(this));
        subjectButton.startAnimation(rotateAnimation);
        subjectDialog.show(fTransaction, "dialog");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so container's layout params are not applied to the root view
        // here.
        View view = inflater.inflate(R.layout.fragment_question_ask, null);
        photoButton = (MyCustomButton) view.findViewById(R.id.mbtn_photo);
        photoButton.setOnClickListener(this);

        recordButton = (MyCustomButton) view.findViewById(R.id.mbtn_record);
        recordButton.setOnClickListener(this);

        subjectButton = (MyCustomHorizontalButton) view.findViewById(R.id.mbtn_selete_subject);
        // The subject button has its own listener; every other button and @ entry goes through
        // this fragment's onClick.
        subjectButton.setOnClickListener(new SubjectButtonListener(this));

        rewardButton = (MyRightCustomHorizontalButton) view.findViewById(R.id.mbtn_reward);
        rewardButton.setOnClickListener(this);

        askOtherButton = (MyRightCustomHorizontalButton) view.findViewById(R.id.mbtn_ask_other);
        askOtherButton.setOnClickListener(this);

        xuebaContainer = (LinearLayout) view.findViewById(R.id.layout_xueba_list_id);

        searchEdit = (EditText) view.findViewById(R.id.edittext_search_content);
        voiceCheckBox = (CheckBox) view.findViewById(R.id.checkbox_voice_answer_id);

        searchEdit.addTextChangedListener(new AskTextWatcher(this));
        return view;
    }

    /**
     * 清空奖励选择
     */
    final void clearRewardSelection() {
        // Zeroes rewardTotal too, so one call leaves both the total and the flags empty.
        this.rewardTotal = 0;
        for (int i = 0, length = rewardSelected.length; i < length; ++i) {
            rewardSelected[i] = false;
        }
    }

    /**
     * Shows the total after the button title, e.g. the title plus " 30" for a total of 30, or
     * restores the plain button when nothing is chosen.
     */
    final void updateRewardButton() {
        if (rewardTotal == 0) {
            rewardButton.reset();
        } else {
            String text = rewardButton.getTitleText() + " " + rewardTotal;
            rewardButton.setRightText(text, true);
        }
    }

    /**
     * 显示余额。
     * 
     * @param totalCoin
     *            总学币
     */
    void showTotalCoin(int totalCoin) {
        // Shows the balance left after the pending reward, e.g. 100 coins with 30 chosen shows 70;
        // totalCoinText is only set in showRewardPopup, so that must have run first.
        String text = getResources().getString(R.string.my_total_coin) + String.valueOf(totalCoin - rewardTotal);
        this.totalCoinText.setText(text);
    }

    /**
     * 显示学币弹出框。
     */
    private void showRewardPopup() {
        UserInfo user = AppSettings.currentUser;
        View decorView = getActivity().getWindow().getDecorView();

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_reward_in_popupwindow, null);

        /*
         * 根据已选项重新计算rewardTotal
         */
        rewardTotal = 0;
        for (int i = 0, length = rewardSelected.length; i < length; ++i) {
            if (rewardSelected[i]) {
                rewardTotal += this.rewardValues[i];
            }
        }

        this.totalCoinText = (TextView) contentView.findViewById(R.id.textview_total_coin);
        // Runs after the recount so the balance and button text match the restored selection.
        this.showTotalCoin(user.totalCoin);
        this.updateRewardButton();

        // 弹出选择框
        this.rewardPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        rewardPopup.setBackgroundDrawable(new ColorDrawable());
        rewardPopup.setAnimationStyle(R.style.SelectPhotoPopupWindowAnimation);
        rewardPopup.setOnDismissListener(new QuestionPopupDismissListener(this));
        rewardPopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);

        Button confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        // String tags mark confirm and cancel; RewardClickListener closes the popup for any String
        // tag and clears the selection only for "cancel".
        confirmButton.setTag("confirm");
        confirmButton.setOnClickListener(rewardClickListener);

        Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setTag("cancel");
        cancelButton.setOnClickListener(rewardClickListener);

        for (int i = 0, length = this.rewardButtonIds.length; i < length; ++i) {
            MyRightCustomHorizontalButton button = (MyRightCustomHorizontalButton) contentView
                    .findViewById(this.rewardButtonIds[i]);
            // The Integer tag is the index into rewardValues and rewardSelected; amounts picked
            // earlier are shown pressed so the popup reopens with the same choice.
            button.setTag(Integer.valueOf(i));
            button.setOnClickListener(this.rewardClickListener);

            if (this.rewardSelected[i]) {
                button.setPressed(true);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Returns at once when CommonUtils.isFastClick() is true, before the keyboard is hidden or
        // anything opens.
        if (CommonUtils.isFastClick()) {
            return;
        }
        CommonUtils.hideKeyboard(getActivity());
        // The photo, record and reward branches start this on the root view before opening their
        // dialog; the photo and record handlers play alpha_reverse when their dialog is dismissed.
        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha);
        Object tag = v.getTag();

        // @ entry views are recognised by their XuebaTag and handled before the id switch.
        if (tag != null && (tag instanceof XuebaTag)) {
            /*
             * '@'按钮的单击响应
             */
            int index = ((XuebaTag) tag).index;

            /*
             * 从用户界面和内存中都删除指定项目，并更新其他项目的index
             */
            xuebaContainer.removeViewAt(index);
            xuebaList.remove(index);

            // Renumbering keeps each index equal to its position, e.g. removing index 0 of three
            // turns indices 1 and 2 into 0 and 1; without it a later tap would remove the wrong
            // entry.
            int n = 0;
            for (Object item : xuebaList) {
                ((XuebaTag) item).index = n++;
            }
            this.updateXuebaButton();
            return;
        }

        switch (v.getId()) {
            case R.id.mbtn_photo: {
                // 根据是否已选照片决定预览或选择图片
                if (hasPhoto) {
                    // 预览图片
                    CommonUtils.setCachedBitmap(photo);
                    Intent intent = new Intent();
                    intent.putExtra("can_delete", true);
                    intent.setClass(getActivity(), PreviewBitmapActivity.class);
                    getActivity().startActivityForResult(intent, 0x5000);

                } else {
                    MainActivity.rootView.startAnimation(alphaAnimation);
                    new OptionDialog(getActivity(), new PhotoSourceHandler(this));
                }
                break;
            }

            case R.id.mbtn_record: {
                if (hasRecord) {
                    MainActivity.rootView.startAnimation(alphaAnimation);
                    // VoiceDialog opens on the existing recordPath, and VoiceDialogHandler clears
                    // the record state if the recording is deleted; with no recording,
                    // VoiceRecordHandler stores the new path.
                    new VoiceDialog(getActivity(), recordPath, new VoiceDialogHandler(this));

                } else {
                    MainActivity.rootView.startAnimation(alphaAnimation);
                    new VoiceRecordView(getActivity(), new VoiceRecordHandler(this));
                }
                break;
            }

            case R.id.mbtn_reward: {
                // Visitors get a toast and the click returns before the dim animation or popup.
                if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType()) {
                    CommonUtils.showToastByResId(context, R.string.logged_can_use_this);
                    return;
                }

                this.updateRewardButton();
                MainActivity.rootView.startAnimation(alphaAnimation);
                this.showRewardPopup();
                break;
            }

            case R.id.mbtn_ask_other: {
                if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType()) {
                    CommonUtils.showToastByResId(context, R.string.logged_can_use_this);
                    return;
                }

                int[] ids = null;
                Intent intent = new Intent();
                // XueBaActivity gets a limit of 3 and the ids already chosen, or a null array when
                // there are none; its result is handled under xuebaRequestCode.
                intent.putExtra("max_num", 3);

                if (this.xuebaList != null && xuebaList.size() > 0) {
                    ids = new int[xuebaList.size()];
                    XuebaTag xuebaTag = null;
                    for (int i = 0, length = ids.length; i < length; ++i) {
                        xuebaTag = (XuebaTag) xuebaList.get(i);
                        ids[i] = xuebaTag.id;
                    }
                }
                intent.putExtra("id", ids);

                intent.setClass(getActivity(), XueBaActivity.class);
                getActivity().startActivityForResult(intent, xuebaRequestCode);
                break;
            }
        }
    }

    /**
     * Shows the number of @ entries after the title, e.g. the title plus " 2", or resets the
     * button when the list is empty; xuebaList must be non-null here.
     */
    private void updateXuebaButton() {
        int size = xuebaList.size();
        if (size == 0) {
            askOtherButton.reset();
        } else {
            String text = askOtherButton.getTitleText() + " " + size;
            askOtherButton.setRightText(text, true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoHelper sees every result first, whatever its code or outcome; the branches below
        // act only on RESULT_OK, so a cancelled pick or crop leaves the form as it was.
        PhotoHelper.onPhotoResult(getActivity(), requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            if (8193 == requestCode || 8194 == requestCode) {
                // 从相机和图片库返回时都需要启动剪裁
                Intent intent = PhotoHelper.createCropIntent(getActivity(), 2);
                getActivity().startActivityForResult(intent, 8195);

            } else if (8195 == requestCode) {
                // 从剪裁返回
                photo = PhotoHelper.getCroppedBitmap();
                int width = context.getResources().getDrawable(R.drawable.btn_question_search_photo_normal)
                        .getIntrinsicWidth();
                int height = context.getResources().getDrawable(R.drawable.btn_question_search_photo_normal)
                        .getIntrinsicWidth();
                Bitmap bitmapPhoto = BitmapUtils.scaleBitmap(photo, width, height);
                photoButton.setIcon(bitmapPhoto);
                this.hasPhoto = true;
                this.updateSubmitState();

            } else if (xuebaRequestCode == requestCode) {
                // 设置@
                if (xuebaList == null) {
                    // The list and views are rebuilt from scratch, so the result replaces the
                    // earlier @ entries rather than adding to them.
                    xuebaList = new ArrayList();
                } else {
                    xuebaList.clear();
                }

                LayoutInflater inflater = LayoutInflater.from(context);
                xuebaContainer.removeAllViews();
                // The count drives the loop, so the "xueba" and "id" arrays must hold at least
                // that many entries; a missing count reads as 0 and leaves the list empty.
                int xuebaCount = data.getIntExtra("number", 0); // 返回的@个数
                if (xuebaCount > 0) {
                    String[] xueba = data.getStringArrayExtra("xueba");
                    int[] ids = data.getIntArrayExtra("id");

                    View xuebaView = null;
                    XuebaTag tag = null;
                    for (int i = 0; i < xuebaCount; ++i) {
                        tag = new XuebaTag(xueba[i], ids[i], i);
                        xuebaView = inflater.inflate(R.layout.layout_xueba_name, null);
                        TextView xuebaText = (TextView) xuebaView.findViewById(R.id.textview_xueba_name_id);
                        xuebaText.setText(tag.text);
                        xuebaView.setTag(tag);
                        // Each entry view sends clicks back to onClick, where its XuebaTag locates
                        // and removes it.
                        xuebaView.setOnClickListener(this);

                        xuebaContainer.addView(xuebaView);
                        xuebaList.add(tag);
                    }
                }
                this.updateXuebaButton();

            } else if (0x5000 == requestCode) {
                // The photo is cleared only when the preview reports a deletion; the icon is
                // removed too so the button no longer shows it.
                if (data.getBooleanExtra("is_delete", false)) {
                    this.photo.recycle();
                    this.photo = null;
                    this.hasPhoto = false;
                    this.updateSubmitState();
                    photoButton.setIcon(null);
                }
            }
        }
    }

    /**
     * 提交问题
     */
    public final void submitQuestion() {
        // Checks run in order: visitor, content too short, then a missing sub-subject, which opens
        // the picker instead of posting. The submit button is turned off before the post to stop a
        // second press, and AskSubmitCallback.onFailure turns it back on.
        CommonUtils.hideKeyboard(getActivity());

        // 请求问题，做前期校验
        String content = searchEdit.getText().toString();

        if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType()) {
            // 游客
            CommonUtils.showToastByResId(context, R.string.logged_can_use_this);
            return;
        } else if (!CommonUtils.isLongEnough(content)) {
            // 内容太短
            CommonUtils.showToastByResId(context, R.string.detail_the_content);
            return;
        } else if (-1 == this.subSubjectIndex) {
            // 选择科目
            showSubjectDialog();
            return;
        }

        if (this.stateListener != null) {
            stateListener.setEnabled(false);
        }

        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToastByResId(context, R.string.toast_search_content_is_null);
            return;
        }

        File pictureFile = null;
        if (this.hasPhoto) {
            // The photo is written out by PhotoHelper.saveResultBitmap and sent as that file; the
            // recording is sent from recordPath.
            String photoPath = PhotoHelper.saveResultBitmap(this.photo);
            pictureFile = new File(photoPath);
        }

        File voiceFile = null;
        if (this.hasRecord) {
            voiceFile = new File(this.recordPath);
        }

        // The reward is sent as chosen; the local balance is only reduced in AskSubmitCallback
        // after success.
        int coin = this.rewardTotal;
        boolean autoReward = this.voiceCheckBox.isChecked();
        String atText = null; // @文本

        // The @ ids are joined with commas and no trailing comma, e.g. ids 7, 12 and 3 give
        // "7,12,3"; with no entries atText stays null.
        if (xuebaList != null && xuebaList.size() > 0) {
            int xuebasCount = xuebaList.size();
            StringBuilder atBuilder = new StringBuilder();
            XuebaTag tag = null;
            for (int i = 0; i < xuebasCount; ++i) {
                tag = (XuebaTag) xuebaList.get(i);
                atBuilder.append(tag.id);
                if ((i + 1) < xuebasCount) {
                    atBuilder.append(',');
                }
            }
            atText = atBuilder.toString();
        }

        // Indices are sent one-based, e.g. subjectIndex 0 and subSubjectIndex 2 go as 1 and 3.
        int subject = this.subjectIndex + 1;
        int subSubject = this.subSubjectIndex + 1;

        QaApi.postQuestion(getActivity(), content, pictureFile, voiceFile, coin, autoReward, atText, subject,
                subSubject, new AskSubmitCallback(this));
    }
}
