/*
 * Shows another user's profile and that user's content in a single pinned-header list. onCreate
 * reads "user_id" and asks QaApi for the profile; the response handler is expected to draw the
 * header with showUserHeader and feed lists into updateAdapter. Each of the three tabs has its own
 * lazily built TabLoader, which keeps that tab's list and fetches it with the matching QaApi call.
 * One DataAdapter serves every tab: it draws a tab bar at row 0 and the current tab's items below
 * it, and swaps both list and tab when updateAdapter runs again. Clicks on the tab bar, the follow
 * button and the title-bar menu all go through onClick.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.AnswerItem;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher.ItemClickCallback;
import com.software.malataedu.homeworkqa.common.PostItem;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback;
import com.software.malataedu.homeworkqa.common.QuestionItem;
import com.software.malataedu.homeworkqa.common.ResponseItemBinder;
import com.software.malataedu.homeworkqa.common.UserInfo;
import com.software.malataedu.homeworkqa.view.PinnedHeaderListView;
import com.software.malataedu.homeworkqa.view.ReportPopup;

import java.util.ArrayList;

public class SomeoneDataActivity extends BaseTitleBarActivity 
{
    /**
     * These three ids are compared with == in both TabLoader and DataAdapter to choose the QaApi
     * call and the row binder; a tab value outside 1 to 3 matches no branch in either class.
     */
    private final int TAB_TIWEN = 1;
    private final int TAB_HUIDA = 2;
    private final int TAB_XIAKE = 3;
    
    private final int PAGE_SIZE = 10;
    
    // 界面显示中间层
    public interface DataCallback
    {
        /**
         * Called with the loader's own cached list, the same object that loadPage keeps in its
         * data field.
         */
        public void onLoaded(ArrayList data);
    }
    
    // 数据加载中间层
    final class TabLoader
    {
        /**
         * Loaders are kept as activity fields after first use, so a tab's list survives switching
         * to another tab and back.
         */
        Activity activity = null;
        // 提问、回答、帖子
        private int tab = -1;
        private int userId = -1;
        /**
         * Starts at 0 and is only read here: 0 shows QaApi's progress indicator, while any other
         * value shows a toast, and the value is passed on as the page number.
         */
        int pageNo = 0;
        /**
         * True from construction; when false, loadPage sends no request even if one is asked for.
         */
        boolean needsLoad = true;
        // 界面响应callback
        DataCallback callback = null;
        // 临时数据保存
        ArrayList data = null;
        
        public TabLoader(Activity activity, int tab, int id)
        {
            this.activity = activity;
            this.tab = tab;
            this.pageNo = 0;
            this.userId = id;
            needsLoad = true;
        }
        
        /**
         * Built once per loader and handed this loader, so every request from the same loader
         * reuses one handler instance.
         */
        private ResponseCallback responseCallback = new SomeoneDataPageCallback(this);
        
        /**
         * bGet true asks the server again, and bGet false hands back the cached list. The very
         * first call always fetches, because data is still null: a first tap on a tab passes false
         * but still sends a request, and nothing is called back until the response arrives.
         */
        public final void loadPage(boolean bGet, DataCallback callback)
        {
            if(data == null)
            {
                data = new ArrayList();
                bGet = true;
            }
            // Stored on every call, so the latest caller's callback replaces any earlier one.
            this.callback = callback;
            Log.d("getItemData", "get = " + bGet + ", tab = " + tab + ", data = " + callback);
            if(bGet)
            {
                if(needsLoad)
                {
                    // Only the first page (pageNo 0) uses the blocking progress indicator; later
                    // pages get a short toast instead.
                    if(0 == pageNo)
                    {
                        QaApi.setShowProgress(true);
                    }
                    else
                    {
                        QaApi.setShowProgress(false);
                        CommonUtils.showToastByResId(activity, R.string.data_loading_text);
                    }
                    // All three requests ask for the "-time" ordering and use the same page number
                    // and response handler.
                    if(TAB_TIWEN == tab)
                    {
                        QaApi.getUserQuestions(activity, String.valueOf(userId), "-time", pageNo, responseCallback);
                    }
                    else if(TAB_HUIDA == tab)
                    {
                        QaApi.getUserAnswers(activity, String.valueOf(userId), "-time", pageNo, responseCallback);
                    }
                    else if(TAB_XIAKE == tab)
                    {
                        QaApi.getUserPosts(activity, String.valueOf(userId), "-time", pageNo, responseCallback);
                    }
                }
            }
            else if(callback != null)
            {
                // Without a fetch, the cached list goes straight back to the caller with no
                // network call.
                callback.onLoaded(data);
            }
        }
    }
    
    /**
     * Fired by DataAdapter.getView once the last row of the list has been built, carrying the
     * adapter's current tab.
     */
    public interface TabListener
    {
        public void onTabChanged(int tabID);
    }
    
    /**
     * Each is null until its tab is first loaded through loadTiwen, loadHuida or loadXiake.
     */
    TabLoader huidaLoader = null;
    TabLoader tiwenLoader = null;
    TabLoader xiakeLoader = null;
    
    /**
     * Stays null until the profile response fills it; reportUser and the title-bar button both
     * check it before acting.
     */
    UserInfo user = null;
    PinnedHeaderListView listView = null;
    TextView followButton = null;
    
    /**
     * Row 0 is the tab bar, and rows 1 to n are the list items shifted by one. The same instance
     * serves all tabs, with setData and setTab switching content before notifyDataSetChanged.
     */
    private final class DataAdapter extends ArrayAdapter implements PinnedHeaderListView.PinnedHeaderAdapter
    {
        private final int VIEW_TYPE_TAB_BAR = 1;
        private final int VIEW_TYPE_ITEM = 2;
        // Data
        private ArrayList data = null;
        private int tab = -1;
        private TabListener tabListener = null;
        private ItemClickCallback clickListener = null;
        
        public DataAdapter(Context c, ArrayList data, int tab, 
                                    TabListener listener, ItemClickCallback l)
        {
            // The resource ids passed to ArrayAdapter go unused, because getView, getCount and
            // getItem are all overridden and never touch the super list.
            super(c, -1, -1);
            this.data = data;
            this.tab = tab;
            tabListener = listener;
            clickListener = l;
        }
        
        public final void setData(ArrayList data)
        {
            this.data = data;
        }
        
        public final void setTab(int tab)
        {
            this.tab = tab;
        }

        @Override
        public final boolean isPinnedHeader(int position) 
        {
            return 1 == position;
        }
        
        @Override
        public final int getCount() 
        {
            // The count includes the tab bar. A list of 10 items gives 11 rows, an empty list
            // gives 1 (tab bar only), and a null list gives 0, which hides even the tab bar.
            return data == null ? 0 : data.size() + 1;
        }
        
        @Override
        public final Object getItem(int position) 
        {
            // header占了一项
            return position > 0 && data != null ? data.get(position - 1) : null;
        }
 
        @Override 
        public final long getItemId(int position) 
        {
            return position;
        }
        
        @Override 
        public final View getView(int position, View convertView, ViewGroup parent) 
        {
            
            // The tab bar is inflated fresh every time, ignoring convertView. The current tab's
            // label and underline get validColor, and all three labels route clicks to the
            // activity's onClick, which switches tabs.
            if(0 == position)
            {
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.someonedata_pinned, null);
                // 文字颜色
                int textIDs[] = {R.id.txtview_someonedata_tiwen_id, R.id.txtview_someonedata_huida_id, R.id.txtview_someonedata_xiake_id};
                int viewID = R.id.txtview_someonedata_tiwen_id;
                int imgViewID = R.id.imgview_someonedata_tiwen_id;
                if(TAB_HUIDA == tab)
                {
                    viewID = R.id.txtview_someonedata_huida_id;
                    imgViewID = R.id.imgview_someonedata_huida_id;
                }
                else if(TAB_XIAKE == tab)
                {
                    viewID = R.id.txtview_someonedata_xiake_id;
                    imgViewID = R.id.imgview_someonedata_xiake_id;
                }
                ((TextView)layout.findViewById(viewID)).setTextColor(validColor);
                // 底部下划线
                ((ImageView)layout.findViewById(imgViewID)).setBackgroundColor(validColor);
                // 注册事件
                for(int i = 0; i < textIDs.length; i++)
                {
                    ((TextView)layout.findViewById(textIDs[i])).setOnClickListener(SomeoneDataActivity.this);
                }
                convertView = layout;
            }
            // header占一项               
            else
            {
                // 复用
                if(convertView != null)
                {
                    // All item rows share one view type, so ListView may hand back a row built for
                    // another tab. The tag records which tab a row was built for. For example, tag
                    // "1" while tab is 2 drops the view, so the binder inflates a fresh one.
                    int oldTab = Integer.valueOf(convertView.getTag().toString()).intValue();
                    if(tab != oldTab)
                    {
                        convertView = null;
                    }
                }
                // 提问
                if(TAB_TIWEN == tab)
                {
                    // getItem's result is cast to the type for the current tab, so the list given
                    // through setData must hold items of that type, or the cast throws
                    // ClassCastException.
                    QuestionItem item = (QuestionItem)getItem(position);
                    convertView = ResponseItemBinder.bindQuestionItem(convertView, context, item, clickListener);
                }
                else if(TAB_HUIDA == tab)
                {
                    AnswerItem item = (AnswerItem)getItem(position);
                    convertView = ResponseItemBinder.bindDetailItem(convertView, context, item, position, clickListener);
                }
                else if(TAB_XIAKE == tab)
                {
                    PostItem item = (PostItem)getItem(position);
                    convertView = ResponseItemBinder.bindAnswerItem(convertView, context, item, clickListener);
                }
                
            }
            // Every row, the tab bar included, is tagged with the tab it was built for; the reuse
            // check above reads this tag back.
            convertView.setTag(String.valueOf(tab));
            // Tab切换回调
            if(getCount() <= (position + 1) && tabListener != null)
            {
                tabListener.onTabChanged(tab);
            }
            return convertView;
        }
        
        @Override
        public final void notifyDataSetChanged() 
        {
            super.notifyDataSetChanged();
        }
        @Override
        public final int getItemViewType(int position) 
        {
            // The tab bar and the items use different view types, so ListView never recycles a tab
            // bar view as an item row or the other way round.
            return 0 == position ? VIEW_TYPE_TAB_BAR : VIEW_TYPE_ITEM;
        }
        
        @Override
        public final int getViewTypeCount() {
            // Returns 3 so that both type ids, 1 and 2, stay below the count, as ListView
            // requires.
            return VIEW_TYPE_ITEM + 1;
        }
    }
    
    DataAdapter adapter = null;
    /**
     * Both colours are read from resources in onCreate and used for the tab bar highlight and the
     * follow button states.
     */
    int validColor = 0;
    int invalidColor = 0;
    // user's id
    int userId = -1;
    /**
     * Handed back to the caller by finish as the "state_changed" extra.
     */
    boolean stateChanged = false;
    
    View rootView = null;
    
    private AdapterView.OnItemClickListener itemClickListener = new SomeoneDataItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so that animateView can fade the whole screen.
        rootView = inflater.inflate(R.layout.activity_someonedata,null);
        setContentView(rootView);
        // 后退按钮
        initBackButton(R.id.imgbtn_someonedata_backbar_id);
        // 右上角按钮
        initRightButton(R.id.imgbtn_someonedata_title_right_id, R.drawable.btn_more_selector);
        // 提问、回答、帖子切换标签页
        validColor = getResources().getColor(R.color.valid_text_color);
        invalidColor = getResources().getColor(R.color.invalid_text_color);
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedlistview_someonedata_id);
        listView.setOnItemClickListener(itemClickListener);
        // 取得用户id
        Intent intent = getIntent();
        if(intent != null)
        {
            userId = intent.getIntExtra("user_id", -1);
        }
        // Only a real id triggers the profile request; the tab lists are not loaded here.
        if(-1 != userId)
        {
            // The empty String array is passed as the last argument of getUserInfo.
            QaApi.getUserInfo(this, String.valueOf(userId), new SomeoneDataLoadCallback(this), new String[0]);
        }
    }
    
    @Override
    public void finish() 
    {
        // The result is always RESULT_OK, even when the user just backs out, so the caller has to
        // read "state_changed".
        Intent i = new Intent();
        i.putExtra("state_changed", stateChanged);
        setResult(Activity.RESULT_OK, i);
        super.finish();
    }
    
    private ResponseCallback followCallback = new SomeoneDataFollowCallback(this);
    ItemClickCallback itemCallback = new SomeoneDataImageCallback(this);
    /**
     * With get false, only draws the button for the current user.followed. With get true, only
     * sends the follow or unfollow request, and the button is redrawn elsewhere from
     * followCallback.
     */
    private void toggleFollow(boolean get) 
    {
        // Drawing the button relies on followButton, which showUserHeader sets before it calls
        // this.
        if(!get)
        {
            if(user.followed)
            {
                // 关注中
                Drawable icon = getResources().getDrawable(R.drawable.img_tick_gray);
                // setCompoundDrawables draws a drawable only within bounds already set on it, so
                // the icon gets its minimum size first.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                followButton.setCompoundDrawables(icon, null, null, null);
                followButton.setTextColor(invalidColor);
                followButton.setText(R.string.detail_guanzhu_select);
                followButton.setBackgroundResource(R.drawable.img_circle_gray);
            }
            else
            {
                // 加关注
                followButton.setCompoundDrawables(null, null, null, null);
                followButton.setTextColor(validColor);
                followButton.setText(R.string.detail_guanzhu_normal);
                followButton.setBackgroundResource(R.drawable.img_circle_green);
                user.followed = false;
            }
        }
        else
        {
            // The request follows the current flag, but this branch does not change user.followed;
            // the button is only redrawn by the code that handles followCallback.
            if(!user.followed)
            {
                // 加关注
                QaApi.followUser(this, userId, followCallback);
            }
            else
            {
               // 取消关注
                QaApi.unfollowUser(this, userId, followCallback);
            }
        }
    }
    
    // 显示用户信息头部
    void showUserHeader()
    {
        // Needs user and listView to be non-null. Each call inflates and adds another header view.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.someonedata_head, null);
        ImageView genderView = (ImageView) layout.findViewById(R.id.imgview_someonedata_gender_id);
        ((TextView) layout.findViewById(R.id.txtview_someonedata_nickname_id)).setText(user.nickname);
        CommonUtils.setTextOrSecrecy((TextView) layout.findViewById(R.id.txtview_someonedata_age_id), user.age);
        TextView levelView = (TextView) layout.findViewById(R.id.txtview_someonedata_level_id);
        if("f".equals(user.gender))
        {
            genderView.setBackgroundResource(R.drawable.img_female);
            // The level text gets a fixed colour only when gender is "f"; any other value keeps
            // the layout's default colour and icon.
            levelView.setTextColor(-33079);
        }
        levelView.setText("LV." + String.valueOf(user.level));
        ((TextView) layout.findViewById(R.id.txtview_someonedata_caina_id)).setText(String.valueOf(user.adoptCount));
        ((TextView) layout.findViewById(R.id.txtview_someonedata_huida_id)).setText(String.valueOf(user.answerCount));
        ((TextView) layout.findViewById(R.id.txtview_someonedata_zan_id)).setText(String.valueOf(user.likeCount));
        // Older Android versions of ListView accept header views only before setAdapter, so this
        // has to run before updateAdapter first creates the adapter.
        listView.addHeaderView(layout);
        followButton = (TextView) layout.findViewById(R.id.txtview_someonedata_guanzhu_id);
        // 自己的资料不显示关注按钮
        if(AppSettings.isCurrentUser(userId))
        {
            // When the profile belongs to the signed-in user, the follow button is hidden and gets
            // no click listener.
            followButton.setVisibility(View.GONE);
        }
        else
        {
            followButton.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(this);
            // This call must come after followButton is assigned above.
            toggleFollow(false);
        }
        ImageView headView = (ImageView) layout.findViewById(R.id.imgview_someonedata_head_id);
        CommonUtils.loadAvatar(context, headView, user.avatarUrl);
    }
    
    /**
     * The first call builds the adapter with the tab-change callback and itemCallback. Later calls
     * reuse it, swapping in the list and tab of whichever loader answered.
     */
    void updateAdapter(ArrayList list, int tab)
    {
        if(adapter == null)
        {
            adapter = new DataAdapter(context, list, tab, new SomeoneDataActionCallback(this), itemCallback);
            listView.setAdapter(adapter);
        }
        else
        {
            adapter.setData(list);
            adapter.setTab(tab);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * The reload variants pass true, so they always ask the server again; the tab clicks in
     * onClick pass false and reuse the cached list.
     */
    void reloadTiwen()
    {
        loadTiwen(true);
    }
    
    private void loadTiwen(boolean bGet)
    {
        if(tiwenLoader == null)
        {
            tiwenLoader = new TabLoader(this, TAB_TIWEN, userId);
        }
        // A new DataCallback is made on each call and replaces the one the loader stored before.
        tiwenLoader.loadPage(bGet, new SomeoneDataTiwenCallback(this));
    }
    
    void reloadHuida()
    {
        loadHuida(true);
    }
    
    private void loadHuida(boolean bGet)
    {
        if(huidaLoader == null)
        {
            huidaLoader = new TabLoader(this, TAB_HUIDA, userId);
        }
        huidaLoader.loadPage(bGet, new SomeoneDataHuidaCallback(this));
    }
    
    void reloadXiake()
    {
        loadXiake(true);
    }
    
    final void loadXiake(boolean bGet)
    {
        if(xiakeLoader == null)
        {
            xiakeLoader = new TabLoader(this, TAB_XIAKE, userId);
        }
        xiakeLoader.loadPage(bGet, new SomeoneDataXiakeCallback(this));
    }
    
    void playRestoreAnimation()
    {
        animateView(R.anim.alpha_reverse);
    }
    
    private void animateView(int id)
    {
        // The animation is played on rootView, so the whole screen fades rather than just one
        // widget.
        Animation anim = AnimationUtils.loadAnimation(context, id);
        rootView.startAnimation(anim);
    }
    
    // 举报用户
    void reportUser(String reason)
    {
        // A report is sent only once the profile has loaded, with the content type "user" and this
        // screen's userId.
        if(user != null)
        {
            QaApi.reportContent(this, "user", userId, reason, new ReportResultCallback(this));
        }
    }
    
    @Override
    public void onClick(View v)
    {
        Log.d("--------- onClick", "id = " + v.getId());
        // Clicks that CommonUtils.isFastClick flags are dropped entirely, base-class handling
        // included.
        if(!CommonUtils.isFastClick())
        {
            super.onClick(v);
            switch (v.getId()) 
            {
                case R.id.imgbtn_someonedata_title_right_id:
                    {
                        if(user != null)
                        {
                            // The screen fades before the report popup opens; playRestoreAnimation
                            // plays the reverse fade.
                            animateView(R.anim.alpha);
                            new ReportPopup(this, new SomeoneDataMenuCallback(this), -1,
                                    R.string.popup_report_submit_slander, 
                                    R.string.popup_report_submit_sickness, 
                                    R.string.popup_report_submit_other);
                        }
                    }
                    break;
                case R.id.txtview_someonedata_guanzhu_id:
                    toggleFollow(true);
                    break;
                case R.id.txtview_someonedata_huida_id:
                    // Tab switches pass false: a tab that already has data redraws from cache,
                    // while a tab that has never loaded still sends its first request.
                    loadHuida(false);
                    break;
                case R.id.txtview_someonedata_xiake_id:
                    loadXiake(false);
                    break;
                case R.id.txtview_someonedata_tiwen_id:
                    loadTiwen(false);
                    break;
                default:
                    break;
            }
        }
    }
}
