/*
 * Shows a two-page indicator screen listing the user's friends and follows, each page loaded
 * through QaApi with a callback that holds this activity. updateFriendsList and updateFollowsList
 * turn the lists into ListViews, creating each view and adapter once and later only notifying it.
 * Clicks come to onClick: the title button opens an invite edit screen, and a row tagged "USERID"
 * plus a number opens that user's profile. A result flagged "state_changed" from either screen
 * resets paging and reloads friends from page 0.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.QaApi;

import java.util.ArrayList;

/**
 * Both pages inflate the same content layout, so the lookups below use the same view ids inside
 * friendsLayout or followsLayout to reach each page's own widgets.
 */
public class FriendsActivity extends BaseIndicatorActivity{
    RelativeLayout friendsLayout = null;                //“好友”布局
    RelativeLayout followsLayout = null;                //“关注”布局

    /**
     * Page 0 is the first request and shows the progress indicator; higher pages show a loading
     * toast instead.
     */
    int friendsPage = 0;                                //好友页码起始
    int followsPage = 0;                                //关注页码起始

    final int pageSize = 10;                            //每页行数

    /**
     * Row tags are built as this prefix plus the numeric user id, which onClick strips off again.
     */
    final String userIdKey = "USERID";                  //每个item包含的用户id的tag
    /**
     * Each load runs only while its flag is true; onActivityResult sets the friends flag back to
     * true before reloading.
     */
    boolean needLoadFriends = true;                     //是否需要加载好友
    boolean needLoadFollows = true;                     //是否需要加载关注
    ListView friendsListView = null;                    //“好友”页面的数据
    ListView followsListView = null;                    //“关注”页面的数据
    ItemViewAdapter friendsAdapter = null;              //“好友”数据适配器
    ItemViewAdapter followsAdapter = null;              //“关注”数据适配器
    /**
     * These lists are handed to the adapters themselves, so later changes to them appear after
     * notifyDataSetChanged.
     */
    ArrayList friendList = null;                        //“好友”数据
    ArrayList followList = null;                        //“关注”数据
    int invalidTextColor = 0;						    //无效的textview的颜色
    int validTextColor = 0;							    //有效的textview的颜色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_indicator);

        Resources resources = getResources();
        String titles[] = resources.getStringArray(R.array.friends_title);
        initIndicatorPages(new int[]{R.layout.friend_content_layout,
                R.layout.friend_content_layout}, titles);

        // Page 0 is the friends page and page 1 the follows page, in the order of the layouts
        // passed above.
        friendsLayout = (RelativeLayout)getPageView(0);
        followsLayout = (RelativeLayout)getPageView(1);

        TextView tmpView = (TextView)friendsLayout.findViewById(R.id.txtview_friend_content_noinfo_id);
        tmpView.setText(R.string.friends_no_friends);
        tmpView = (TextView)followsLayout.findViewById(R.id.txtview_friend_content_noinfo_id);
        tmpView.setText(R.string.friends_no_follows);

        initIndicator();

        setTitleText(R.string.friends_title_text);

        invalidTextColor = getResources().getColor(R.color.invalid_text_color);
        validTextColor = getResources().getColor(R.color.valid_text_color);

        //数据容器
        friendList = new ArrayList();
        followList = new ArrayList();

        //加载数据
        loadFriends();
        loadFollows();

        //邀请好友
        ImageButton tmpBtn = (ImageButton)findViewById(R.id.imgbtn_base_title_id);
        tmpBtn.setVisibility(View.VISIBLE);
        tmpBtn.setOnClickListener(this);
    }

    //加载好友列表
    final void loadFriends(){
        // Progress is turned on only for the first page, so paging further shows a toast rather
        // than a blocking indicator.
        if(needLoadFriends){
            if(friendsPage == 0){
                QaApi.setShowProgress(true);
            }else{
                QaApi.setShowProgress(false);
                CommonUtils.showToastByResId(mContext,
                        R.string.data_loading_text);
            }

            QaApi.getFriends(this,
                    friendsPage, new FriendsLoadCallback(this));
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    //加载关注列表
    final void loadFollows(){
        // Same steps as loadFriends, using the follows page, flag and callback.
        if(needLoadFollows){
            if(followsPage == 0){
                QaApi.setShowProgress(true);
            }else{
                QaApi.setShowProgress(false);
                CommonUtils.showToastByResId(mContext,
                        R.string.data_loading_text);
            }

            QaApi.getFollowers(this,
                    followsPage, new FollowsLoadCallback(this));
        }
    }

    //设置无信息时的显示
	static void setNoInfoVisibility(View parentLayout,
			int visibility,
			int noInfoResId){
		RelativeLayout noInfoLayout = (RelativeLayout)parentLayout.findViewById(
				R.id.layout_friend_content_noinfo_id);

		// Nothing changes when the panel already has the wanted visibility, so a repeated VISIBLE
		// call keeps the current text; e.g. GONE then VISIBLE sets the text, while VISIBLE twice
		// sets it once.
		if(visibility != noInfoLayout.getVisibility()){
			noInfoLayout.setVisibility(visibility);
			if(visibility == View.VISIBLE){
				TextView resultView = (TextView)noInfoLayout.findViewById(
						R.id.txtview_friend_content_noinfo_id);
				resultView.setText(noInfoResId);
			}
		}
	}

    //刷新“好友”列表的显示
    static void updateFriendsList(FriendsActivity activity){
        // A null or empty list shows the no-info panel; otherwise the panel is hidden and the list
        // is shown.
        if(activity.friendList != null && activity.friendList.size() != 0){
            setNoInfoVisibility(activity.friendsLayout, View.GONE, R.string.friends_no_friends);
            // The ListView is found, shown and given its click listener only on the first
            // non-empty update.
            if(activity.friendsListView == null){
                activity.friendsListView = (ListView)activity.friendsLayout.findViewById(R.id.listview_friend_content_id);
                activity.friendsListView.setVisibility(View.VISIBLE);
                activity.friendsListView.setOnItemClickListener(new FriendItemClickListener(activity));
            }
            // The adapter is created once over friendList itself; later updates only notify it
            // that the shared list changed.
            if(activity.friendsAdapter == null){
                LayoutInflater inflater = LayoutInflater.from(activity.mContext);
                activity.friendsAdapter = new ItemViewAdapter(activity.friendList,
                        new FollowListViewProvider(activity, inflater));
                activity.friendsListView.setAdapter(activity.friendsAdapter);
            }else{
                activity.friendsAdapter.notifyDataSetChanged();
            }
        }else{
            setNoInfoVisibility(activity.friendsLayout, View.VISIBLE, R.string.friends_no_friends);
        }
    }

    //刷新“关注”列表的显示
    static void updateFollowsList(FriendsActivity activity){
        // Mirrors updateFriendsList for the follows page, its list, adapter and no-info text.
        if(activity.followList != null && activity.followList.size() != 0){
            setNoInfoVisibility(activity.followsLayout, View.GONE, R.string.friends_no_follows);
            if(activity.followsListView == null){
                activity.followsListView = (ListView)activity.followsLayout.findViewById(R.id.listview_friend_content_id);
                activity.followsListView.setVisibility(View.VISIBLE);
                activity.followsListView.setOnItemClickListener(new FriendsItemClickListener(activity));
            }
            if(activity.followsAdapter == null){
                LayoutInflater inflater = LayoutInflater.from(activity.mContext);
                activity.followsAdapter = new ItemViewAdapter(activity.followList,
                        new FriendListViewProvider(activity, inflater));
                activity.followsListView.setAdapter(activity.followsAdapter);
            }else{
                activity.followsAdapter.notifyDataSetChanged();
            }
        }else{
            setNoInfoVisibility(activity.followsLayout, View.VISIBLE, R.string.friends_no_follows);
        }
    }

    //点击事件响应
    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before any handling.
        if (CommonUtils.isFastClick()) {
            return;
        }

        // The base class handles its own clicks first; this method then adds the title button and
        // tagged rows.
        super.onClick(view);

        Intent intent = null;
        int requestCode = 0;

        if(R.id.imgbtn_base_title_id == view.getId()){
            Resources resources = getResources();

            // Extras configure EditActivity as an invite form: no confirm view, empty text, an
            // 11-character input limit and input type 2, read by that activity.
            intent = new Intent();
            intent.putExtra("title_content", resources.getString(R.string.invite_title_text));
            intent.putExtra("confirm_view", View.INVISIBLE);
            intent.putExtra("confirm_text", "");
            intent.putExtra("edit_content", "");
            intent.putExtra("edit_hint", resources.getString(R.string.setting_hint_darenhao));
            intent.putExtra("edit_type", "invite");
            intent.putExtra("input_len", 11);
            intent.putExtra("input_type", 2);

            requestCode = 20486;
            intent.setClass(this, EditActivity.class);
        }else{
            String tag = (String)view.getTag();
            Log.d(TAG, "------" + tag);
            // Views with no tag, or a tag without the prefix, are ignored; e.g. "USERID1024"
            // yields user id 1024.
            if(TextUtils.isEmpty(tag) || !tag.contains(userIdKey)){
                return;
            }

            //tag中"USERID"之后为用户id
            int userId = Integer.valueOf(tag.substring(userIdKey.length(), tag.length()));

            intent = new Intent();
            intent.setClass(this, SomeoneDataActivity.class);

            intent.putExtra("user_id", userId);
            requestCode = 20485;
        }

        // Only the two branches above set an intent, and the early returns leave none, so nothing
        // starts without a target.
        if(intent != null){
            startActivityForResult(intent, requestCode);
        }
    }

    //获取数据回传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result from either the invite or the profile screen is handled the same way, and only
        // when it returns RESULT_OK.
        if(Activity.RESULT_OK == resultCode &&
                (20485 == requestCode ||
                20486 == requestCode)){
            // Only the friends page is reloaded: its flag is re-enabled and paging restarts at 0
            // before loading.
            if(data.getBooleanExtra("state_changed", false)){
                needLoadFriends = true;
                friendsPage = 0;
                loadFriends();
            }
        }
    }
}
