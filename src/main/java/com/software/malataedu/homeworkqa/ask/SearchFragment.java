/*
 * Search page of the ask screen: the query is typed, dictated through the voice dialog or read
 * from a photo, and then sent to SearchListActivity. A photo comes from the camera (12289) or the
 * album (12290) and is then cropped (12291). A finished crop starts RecognitionTask, which reports
 * to SearchHandler as messages 1, 2 and 3. Edits feed refreshSubmitState, which reports through
 * the ButtonStateListener that the parent sets.
 */
package com.software.malataedu.homeworkqa.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.voicerecognition.android.ui.a;
import com.baidu.voicerecognition.android.ui.d;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.SearchListActivity;
import com.software.malataedu.homeworkqa.callback.ButtonStateListener;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.WaitDialog;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.view.MyCustomButton;

public final class SearchFragment extends LifecycleLogFragment {
    EditText searchEditText;
    Context context;

    /**
     * RecognitionTask posts messages 1 to 3 here, and SearchHandler uses them to open or close
     * recognitionDialog.
     */
    private Handler handler = new SearchHandler(this);

    private String path;

    // 语音识别控件
    a voiceDialog = null;
    /**
     * Built in onCreateView and attached when VoiceClickListener first creates the voice dialog,
     * so the view must exist before the first voice click.
     */
    d recognitionCallback;

    // 进度条对话框
    WaitDialog recognitionDialog;

    // 照相按钮
    private MyCustomButton photoButton;
    // 语音按钮
    private MyCustomButton voiceButton;

    /**
     * Null until QuestionFragment sets it in its onCreateView. Every caller checks for null.
     */
    private ButtonStateListener stateListener = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        path = args.getString("path");

        context = getActivity();
    }

    // 修改提交按钮可用状态
    void refreshSubmitState() {
        // Uses the untrimmed text, so "  " turns submit on, while search() trims it to empty and
        // only shows a toast.
        boolean enabled = !TextUtils.isEmpty(searchEditText.getText().toString());

        if (null != stateListener) {
            stateListener.setEnabled(enabled);
        }
    }

    @Override
    public void setActive(final boolean active) {
        // Only activation re-checks the text; deactivation leaves the button to the page being
        // shown.
        if (active) {
            refreshSubmitState();
        }
    }

    public void setStateListener(final ButtonStateListener listener) {
        stateListener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View vRoot = inflater.inflate(R.layout.fragment_question_search, null);

        searchEditText = (EditText) vRoot.findViewById(R.id.edittext_search_content);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        recognitionCallback = new VoiceResultListener(this);

        // 拍照按钮
        photoButton = (MyCustomButton) vRoot.findViewById(R.id.mbtn_photo);
        photoButton.setOnClickListener(new PhotoClickListener(this));

        // 语音识别录入按钮
        voiceButton = (MyCustomButton) vRoot.findViewById(R.id.mbtn_record);
        voiceButton.setOnClickListener(new VoiceClickListener(this));

        return vRoot;
    }

    /**
     * popupWindow取代dialog控制代码
     */
    public void showPhotoMenu() {
        final Activity parent = getActivity();
        final View vRoot = parent.getWindow().getDecorView();

        final View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.layout_select_photo_type_in_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(vPopupWindow, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true); // true点击外围消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setAnimationStyle(R.style.SelectPhotoPopupWindowAnimation);

        // 关闭
        popupWindow.setOnDismissListener(new SearchPopupDismissListener(this));
        // A new popup and new listeners are created on every call. Each button listener is given
        // this popup so it can close it.
        popupWindow.showAtLocation(vRoot, Gravity.BOTTOM, 0, 0);

        // 给popupWindow里面的按钮添加事件
        final MyCustomButton cameraButton = (MyCustomButton) vPopupWindow.findViewById(R.id.mbtn_take_photo);
        final MyCustomButton albumButton = (MyCustomButton) vPopupWindow.findViewById(R.id.mbtn_select_album);
        final MyCustomButton cancelButton = (MyCustomButton) vPopupWindow.findViewById(R.id.mbtn_cancel);

        cameraButton.setOnClickListener(new TakePhotoClickListener(this, popupWindow));
        albumButton.setOnClickListener(new AlbumClickListener(this, popupWindow));
        cancelButton.setOnClickListener(new CancelClickListener(this, popupWindow));
    }

    class RecognitionTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Only a null argument is checked; the recognized text comes from
            // PhotoHelper.recognizeResult.
            String filePath = params[0];

            if (null == filePath) {
                return null;
            }

            return PhotoHelper.recognizeResult();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Both steps run on the main thread, so setText(result) happens first. SearchHandler
            // then clears the box and searches for the result, or shows a toast when the result is
            // null.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = result;
            handler.sendMessage(msg);

            searchEditText.setText(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Message 1 shows the wait dialog before the background work starts; message 3, sent
            // on cancel, only closes it.
            handler.sendEmptyMessage(1);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoHelper.onPhotoResult(getActivity(), requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            // A successful camera or album result leads to a crop. A successful crop starts
            // recognition with a non-null argument, which is all that doInBackground checks.
            if (12289 == requestCode || 12290 == requestCode) {
                Intent intent = PhotoHelper.createCropIntent(getActivity(), 3);
                getActivity().startActivityForResult(intent, 12291);
            } else if (12291 == requestCode) {
                // 后续异步调用
                new RecognitionTask().execute("test");
            }
        }
    }

    /**
     * 清空输入并打开查询结果页
     */
    void startSearch(String searchContent) {
        // Submit is turned off and the box cleared before the results screen opens, so this page
        // starts again from an empty query.
        if (null != stateListener) {
            stateListener.setEnabled(false);
        }

        searchEditText.setText(null);

        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("search", searchContent);
        getActivity().startActivity(intent);
    }

    /**
     * 开始查询,由外部调用
     */
    public void search() {
        final String searchContent = searchEditText.getText().toString().trim();

        // The trimmed text decides: for example, "  x " is searched as "x".
        if (null == searchContent || searchContent.equals("")) { // 查询内容为空时给出提示
            CommonUtils.showToastByResId(context, R.string.toast_search_content_is_null);
        } else {
            startSearch(searchContent);
        }
    }
}
