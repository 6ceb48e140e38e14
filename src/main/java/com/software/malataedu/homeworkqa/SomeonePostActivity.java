/*
 * Shows one post and its comment thread, and lets the user comment, reply to a floor, attach a
 * cropped photo, favourite the post or report it. onCreate reads "post_id" and "item" and requests
 * the comments. The response handler is expected to fill items and post and then call showTitle
 * and showComments. showComments builds the input bar, list and adapter once and only refreshes
 * the adapter afterwards. Photo picking runs through OptionDialog and PhotoHelper, and
 * onActivityResult turns the cropped result into the button's image. finish reports the changes
 * back to the caller.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.common.PostDetail;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.view.OptionDialog;
import com.software.malataedu.homeworkqa.view.ReportPopup;

import java.io.File;
import java.util.ArrayList;

public class SomeonePostActivity extends BaseTitleBarActivity 
{
    ListView listView = null;
    // Data
    ArrayList items = null;
    ItemViewAdapter adapter = null;
    PostDetail post = null;
    /**
     * Never changes in the shown code, so the first load always takes the progress-indicator path.
     */
    int loadCount = 0;
    int postId = -1;
    /**
     * The caller's list position for this post, returned unchanged in finish as "item".
     */
    int itemIndex = -1;
    /**
     * -1 sends a plain comment; any other value prefixes the comment with that floor number.
     */
    int replyFloor = -1;
    // 取消
    boolean cancelChanged = false;
    /**
     * True from construction, so any valid post id triggers the comment request.
     */
    boolean shouldLoad = true;
    
    ImageButton cameraButton = null;
    EditText contentEdit = null;
    Button sendButton = null;
    
    View rootView = null;
    
    /**
     * The activity's own copy of the cropped image; hasPhoto, not this field, decides whether a
     * photo is sent.
     */
    Bitmap photo = null;
    boolean hasPhoto = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_myxxxx,null);
        setContentView(rootView);
        // 后退按钮
        initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
        // 右上角按钮
        initRightButton(R.id.imgbtn_my_xxxx_title_right_id, R.drawable.btn_more_selector);
        // 取得帖子的id和位置
        Intent intent = getIntent();
        if(intent != null)
        {
            // 用户点击了哪个帖子
            postId = intent.getIntExtra("post_id", -1);
            itemIndex = intent.getIntExtra("item", -1);
        }
        // A missing or -1 "post_id" skips the request, so nothing but the title bar is shown.
        if(-1 != postId && shouldLoad)
        {
            if(items == null)
            {
                items = new ArrayList();
            }
            if(loadCount == 0)
            {
                QaApi.setShowProgress(true);
            }
            else
            {
                QaApi.setShowProgress(false);
                CommonUtils.showToastByResId(context, R.string.data_loading_text);
            }
            // items exists before the request is sent, so the response handler can add to it.
            QaApi.getPostComments(this, postId, new PostDataCallback(this));
        }
    }

    // 显示标题
    void showTitle()
    {
        if(post != null)
        {
            // String.valueOf turns a null authorName into the text "null" instead of throwing.
            String title = String.valueOf(post.authorName) + getResources().getString(R.string.someone_post_title);
            ((TextView) findViewById(R.id.txtview_my_xxxx_title_id)).setText(title);
        }
    }
    
    // 显示评论列表和输入栏
    void showComments()
    {
        // Does nothing while the list is null or empty, so neither the input bar nor the list
        // appears until comments arrive.
        if(items != null && items.size() != 0)
        {
            // A null cameraButton marks the input bar as not yet built, so the views are found and
            // wired up only once.
            if(cameraButton == null)
            {
                ((RelativeLayout) findViewById(R.id.layout_my_xxxx_superaddition_id)).setVisibility(View.VISIBLE);
                cameraButton = (ImageButton) findViewById(R.id.imgbtn_my_xxxx_camera_id);
                cameraButton.setOnClickListener(this);
                ((ImageButton) findViewById(R.id.imgbtn_my_xxxx_record_id)).setVisibility(View.GONE);
                contentEdit = (EditText) findViewById(R.id.edtview_my_xxxx_superaddition_id);
                // post must already be set here, because its editable flag picks the input hint.
                if(post.editable)
                {
                    contentEdit.setHint(R.string.post_change_hint);
                }
                else
                {
                    contentEdit.setHint(R.string.post_comment_hint);
                }
                sendButton = (Button) findViewById(R.id.btn_my_xxxx_send_id);
                sendButton.setOnClickListener(this);
            }
            if(listView == null)
            {
                listView = (ListView) findViewById(R.id.listview_my_xxxx_content_id);
                listView.setVisibility(View.VISIBLE);
                listView.setOnItemClickListener(new PostFloorClickListener(this));
            }
            if(adapter == null)
            {
                adapter = new ItemViewAdapter(items, new PostItemViewFactory(this));
                listView.setAdapter(adapter);
            }
            else
            {
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    // 加收藏或取消收藏
    void toggleFavorite()
    {
        // Asks for the opposite of the current favourite flag: a favourited post is unfavourited,
        // and the other way round.
        QaApi.setFavorite(this, "post", !post.favourite, postId, new FavouriteCallback(this));
    }
    
    void playRestoreAnimation()
    {
        animateView(R.anim.alpha_reverse);
    }

    final void animateView(int id)
    {
        Animation anim = AnimationUtils.loadAnimation(context, id);
        rootView.startAnimation(anim);
    }
    
    // 举报帖子
    void reportPost(String reason)
    {
        if(post != null)
        {
            QaApi.reportContent(this, "post", postId, reason, new PostReportResultCallback(this));
        }
    }
    
    @Override
    public void onClick(View v)
    {
        if(!CommonUtils.isFastClick())
        {
            CommonUtils.hideKeyboard(this);
            super.onClick(v);
            switch (v.getId()) 
            {
                case R.id.imgbtn_my_xxxx_title_right_id:
                {
                    // Users with the default login type get a sign-in prompt; return leaves
                    // onClick at once.
                    if(AppSettings.isDefaultLoginType())
                    {
                        // 显示非激活用户
                        CommonUtils.showLoginRequired(this);
                        return;
                    }
                    if(post != null)
                    {
                        // The popup's first entry switches between adding and cancelling a
                        // favourite, depending on the current flag.
                        int btnStringId = R.string.popup_need_favorite;
                        // 已经加收藏
                        if(post.favourite)
                        {
                            btnStringId = R.string.popup_cancel_favorite;
                        }
                        animateView(R.anim.alpha);
                        new ReportPopup(this, new PostPopupMenuCallback(this), btnStringId, R.string.popup_report_masterless, -1, -1);
                    }
                }
                break;
                case R.id.imgbtn_my_xxxx_camera_id:
                {
                    // The camera button works as a toggle: with a photo attached, a tap removes
                    // it, and otherwise it opens the picker dialog.
                    if(hasPhoto)
                    {
                        hasPhoto = false;
                        cameraButton.setImageBitmap(null);
                        cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
                    }
                    else
                    {
                        animateView(R.anim.alpha);
                        new OptionDialog(this, new PostImagePickCallback(this));
                    }
                }
                break;
                case R.id.btn_my_xxxx_send_id:
                {
                    if(AppSettings.isDefaultLoginType())
                    {
                        // 显示非激活用户
                        CommonUtils.showLoginRequired(this);
                        return;
                    }
                    String content = contentEdit.getText().toString();
                    // 内容不为空
                    if(TextUtils.isEmpty(content) && !hasPhoto)
                    {
                        CommonUtils.showToastByResId(context, R.string.post_content_is_empty);
                        break;
                    }
                    // 添加了照片
                    File photoFile = null;
                    if(hasPhoto)
                    {
                        String photoPath = PhotoHelper.saveResultBitmap(photo);
                        // If saving the bitmap returns no path, photoFile stays null and the
                        // comment is sent without an image.
                        photoFile = photoPath == null ? null : new File(photoPath);
                    }
                    // 如果是回复别人
                    if(-1 != replyFloor)
                    {
                        // 加上楼层前缀
                        String floorPrefix = "@" + String.valueOf(replyFloor) + context.getResources().getString(R.string.post_comment_floor) + ":";
                        // For example, replyFloor 3 with the text "hi" sends "@3", then the floor
                        // string resource, then ":hi".
                        content = floorPrefix + content;
                    }
                    // 提交评论
                    QaApi.postComment(this, postId, content, photoFile, new PostCommentCallback(this));
                }
                break;
                default:
                    break;
            }
        }
    }
    
    // 清空输入内容和照片
    void clearInput()
    {
        // Clears only the inputs; the stored bitmap and replyFloor are left as they are.
        contentEdit.setText(null);
        hasPhoto = false;
        cameraButton.setImageBitmap(null);
        cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoHelper sees every result first, including canceled ones, before the request codes
        // are checked here.
        PhotoHelper.onPhotoResult(this, requestCode, resultCode, data);
        if(Activity.RESULT_OK == resultCode)
        {
            // 选择拍照来的照片
            if(8193 == requestCode || 8194 == requestCode)
            {
                // A successful pick under either request code starts cropping, and the crop result
                // comes back under 8195.
                Intent i = PhotoHelper.createCropIntent(this, 2);
                startActivityForResult(i, 8195);
            }
            // 返回剪切的照片
            else if(8195 == requestCode)
            {
                Bitmap bitmap = PhotoHelper.getCroppedBitmap();
                if(bitmap != null)
                {
                    hasPhoto = true;
                    // The previous copy is recycled before being replaced, so only one held bitmap
                    // stays alive.
                    if(this.photo != null)
                    {
                        // 释放原图
                        this.photo.recycle();
                        this.photo = null;
                    }
                    // createBitmap keeps a separate copy of the crop, and that copy is what gets
                    // saved when sending.
                    this.photo = Bitmap.createBitmap(bitmap);
                    // The background is cleared so the selector art does not show behind the
                    // photo.
                    cameraButton.setBackgroundResource(0);
                    cameraButton.setImageBitmap(this.photo);
                }
            }
        }
    }
    
    @Override
    public void finish() 
    {
        // 如果是回复评论
        if(post != null && post.replies.size() > 0)
        {
            // A result is set only when the post has replies. number_changed is items.size() - 1;
            // for example, 5 items give 4.
            Intent i = new Intent();
            i.putExtra("item", itemIndex);
            i.putExtra("cancel_changed", cancelChanged);
            i.putExtra("number_changed", items.size() - 1);
            setResult(Activity.RESULT_OK, i);
        }
        super.finish();
    }
}
