/*
 * Runs an invite screen with three pages: phone contacts, Sina Weibo friends and Tencent Weibo
 * friends. Contacts are read from the phone and SIM providers on demand, sorted by Chinese
 * collation and sent an SMS when checked. For each Weibo page, the ShareSDK platform is authorized
 * first, then friend pages are requested, then checked friends are @-mentioned in a share post.
 * Results come back as Handler messages whose obj is the Platform and whose arg1 is the action;
 * handleMessage routes them by platform name to handleSinaResult or handleTencentResult. Those
 * methods drive the per-page state: loading flags, page offsets, selected lists, adapters, and the
 * shared cancel-authorization view in the title bar.
 */
package com.software.malataedu.homeworkqa;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.WaitDialog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * 邀请好友活动类 提供邀请好友的功能
 */
public class InviteActivity extends BaseIndicatorActivity implements Handler.Callback {
    String logTag = "InviteActivity";

    /**
     * Prefix of the per-contact broadcast action; sendInviteSms appends the contact name to it.
     */
    String mSentSmsAction = "SENT_SMS_ACTION";

    /**
     * Root views of pages 0, 1 and 2, taken from the indicator pages in onCreate; all later
     * findViewById calls for a page go through these.
     */
    RelativeLayout mContractLayout = null;
    RelativeLayout mSinaweiboLayout = null;
    RelativeLayout mTencentweiboLayout = null;

    //    0表示通讯录，1表示新浪微博，2表示腾讯微博
    Platform mPlatformSinaweibo = null;
    Platform mPlatformTencentweibo = null;

    /**
     * Raw friend lists that are not filled in the shown code; on action 2 their contents are
     * appended to the matching Selected list, which the adapter actually displays.
     */
    ArrayList mFriendsListSina = null;
    ArrayList mFriendsListTencent = null;
    /**
     * Stays null until the contacts open button is first tapped; the null check in onClick makes
     * the provider query run only once per activity.
     */
    ArrayList<ContactItem> mFriendsListContacts = null;

    /**
     * Backs the Sina list adapter and is read by shareToPlatform, so its elements must be
     * ContactItem; cancelling authorization clears it together with the cache map.
     */
    ArrayList mFriendsListSinaSelected = null;
    HashMap mFriendsListSinaCache = null;

    /**
     * Tencent counterparts of the Sina selected list and cache, kept and cleared the same way.
     */
    ArrayList mFriendsListTencentSelected = null;
    HashMap mFriendsListTencentCache = null;

    /**
     * Created lazily when the first non-empty list arrives; the two Weibo views are reset to null
     * on cancel so the next load finds and rebinds them.
     */
    ListView mContractListView = null;
    ListView mSinaweiboListView = null;
    ListView mTencentweiboListView = null;

    ItemViewAdapter mContractsListAdapter = null;
    ItemViewAdapter mSinaweiboListAdapter = null;
    ItemViewAdapter mTencentweiboListAdapter = null;

    // 通讯录分享
    Button mContractButton = null;
    Button mSinaweiboButton = null;
    Button mTencentweiboButton = null;

    /**
     * Built in onCreate with this activity as Callback, so handleMessage runs on the thread that
     * created it.
     */
    Handler mInviteHandler = null;

    /**
     * Used as page indexes as well as message codes: 1 selects the Sina branch and 2 the Tencent
     * branch in updateCancelButton and the cancel click.
     */
    final int MESSAGE_ONE = 1;
    final int MESSAGE_TWO = 2;
    final int MESSAGE_THREE = 3;
    final int MESSAGE_FOUR = 4;
    final int MESSAGE_FIVE = 5;

    /**
     * INDEX_ZERO stands for the contacts page, which matches neither platform branch in
     * updateCancelButton.
     */
    final int INDEX_ZERO = 0;
    final int INDEX_ONE = 1;
    final int INDEX_TWO = 2;

    /**
     * Value passed to the next listFriend call; it is reset to 0 on each ACTION_USER_INFOR and
     * post-incremented per request, so the first request uses 0 and the next uses 1.
     */
    int m_nSinaPageOffset = 0;
    int m_nTencentPageOffset = 0;
    /**
     * Gate for loadSinaFriends and loadTencentFriends: requests go out only after the matching
     * handleResult has set the flag on ACTION_USER_INFOR.
     */
    boolean m_bSinaLoading = false;
    boolean m_bTencentLoading = false;

    /**
     * The title bar's right-hand text view, reused as the cancel-authorization control; its tag
     * holds the page index to cancel.
     */
    private TextView mCancelAuthView = null;
    /**
     * Non-null only while a dialog created by showLoading is current; dismissLoading resets it.
     */
    private WaitDialog mLoadingDialog = null;

    /**
     * Created at field initialization and registered on each platform in the init methods and
     * again before showUser.
     */
    private PlatformActionListener mSinaListener = new SinaActionListener(this);
    private PlatformActionListener mTencentListener = new TencentActionListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_indicator);

        // initSDK must run before getPlatform in the platform inits; it is also called again
        // before each friend-list request.
        ShareSDK.initSDK(mContext);

        // 初始化框架布局
        String[] tipArray = getResources().getStringArray(R.array.invite_title);
        int[] fragmentLayouts = new int[]{R.layout.invite_contract_fragment, R.layout.invite_sinaweibo_fragment, R.layout.invite_tencentweibo_fragment};
        // The three layouts become pages 0, 1 and 2 in this order, which the getPageView calls
        // below and the indexes passed to updateCancelButton depend on.
        initIndicatorPages(fragmentLayouts, tipArray);

        // 初始布局设置
        mContractLayout = (RelativeLayout) getPageView(0);
        mSinaweiboLayout = (RelativeLayout) getPageView(1);
        mTencentweiboLayout = (RelativeLayout) getPageView(2);

        // 初始化标题栏
        initTitleBar();
        setTitleText(R.string.invite_title_text);

        mCancelAuthView = (TextView) findViewById(R.id.txtview_base_right_id);
        mCancelAuthView.setText(R.string.invite_cancel_auth);

        //新浪微博列表初始化
        mFriendsListSina = new ArrayList();
        mFriendsListTencent = new ArrayList();

        //新浪微博选中列表初始化
        mFriendsListSinaSelected = new ArrayList();
        mFriendsListSinaCache = new HashMap();

        //腾讯微博选中列表初始化
        mFriendsListTencentSelected = new ArrayList();
        mFriendsListTencentCache = new HashMap();

        // The contacts page only loads data when this open button is tapped; the other button
        // sends the batch SMS.
        Button btn = (Button) mContractLayout.findViewById(R.id.btn_invite_contract_open_id);
        btn.setOnClickListener(this);
        mContractButton = (Button) mContractLayout.findViewById(R.id.btn_invite_contract_id);
        mContractButton.setOnClickListener(this);
        mSinaweiboButton = (Button) mSinaweiboLayout.findViewById(R.id.btn_invite_sinaweibo_id);
        mSinaweiboButton.setOnClickListener(this);
        mTencentweiboButton = (Button) mTencentweiboLayout.findViewById(R.id.btn_invite_tencent_id);
        mTencentweiboButton.setOnClickListener(this);
        // The platform inits below may call handleSinaResult or handleTencentResult at once, which
        // use the page views, the lists and this handler, so they must come after all of those are
        // set up.
        mInviteHandler = new Handler(this);

        // 初始化sina和TencentWeibo，并获取默认的Platform
        initSinaPlatform();
        initTencentPlatform();

        // Index 0 matches neither platform branch, so the cancel view ends up hidden whatever the
        // platform inits just set.
        updateCancelButton(INDEX_ZERO);

        pageListener = new ShareStateListener(this);
    }

    /**
     * Shows the cancel view only when nIndex is 1 and Sina is authorized, or nIndex is 2 and
     * Tencent is authorized; every other case hides and disables it. Example: nIndex 2 with
     * Tencent valid makes it visible with tag 2, and nIndex 0 always hides it.
     */
    final void updateCancelButton(int nIndex) {
        // Despite the name, true means the view is hidden; it turns false only when the indexed
        // platform is authorized.
        boolean bValid = true;
        if (MESSAGE_ONE == nIndex) {
            if (mPlatformSinaweibo.isValid()) {
                bValid = false;
            }

        } else if (MESSAGE_TWO == nIndex) {
            if (mPlatformTencentweibo.isValid()) {
                bValid = false;
            }
        }

        if (bValid) {
            // The visibility checks keep repeated calls from resetting state that is already in
            // place.
            if (View.GONE != mCancelAuthView.getVisibility()) {
                mCancelAuthView.setVisibility(View.GONE);
                mCancelAuthView.setEnabled(false);
            }

        } else {
            // The listener is set when the view changes from hidden to visible; the tag follows
            // the page shown, so with both platforms authorized the current one is cancelled.
            if (View.VISIBLE != mCancelAuthView.getVisibility()) {
                mCancelAuthView.setVisibility(View.VISIBLE);
                mCancelAuthView.setOnClickListener(this);
                mCancelAuthView.setEnabled(true);
            }
            mCancelAuthView.setTag(nIndex);
        }
    }

    /**
     * One row in any of the three lists; for phone contacts, uid holds the phone number used as
     * the SMS destination and checked marks the row for inviting. screenName is what
     * shareToPlatform puts after "@".
     */
    public final class ContactItem {
        @Override
        public final String toString() {
            return "name = " + name + ", uid = " + uid + ", checked = " + checked + ", icon = " + icon;
        }

        public String name;
        public String screenName;
        public String uid;
        public String icon;
        public boolean checked;
    }

    /**
     * Creates and shows a dialog only if none is current, so nested calls show a single dialog.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new WaitDialog(this);
            mLoadingDialog.loadDefaultText();
            mLoadingDialog.show();
        }
    }

    /**
     * Always drops the reference, even if the dialog was already closed, so the next showLoading
     * builds a fresh one.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
        mLoadingDialog = null;
    }

    /**
     * Does nothing unless m_bSinaLoading is set, which handleSinaResult does before its first
     * call.
     */
    final void loadSinaFriends() {
        if (m_bSinaLoading) {
            ShareSDK.initSDK(mContext);
            CommonUtils.showToastByResId(mContext, R.string.data_loading_text);

            // Asks for 10 friends with the current offset, then advances the offset for the next
            // request; the reply arrives later through the platform listener rather than as a
            // return value.
            mPlatformSinaweibo.listFriend(10, m_nSinaPageOffset++, null);
        }
    }

    /**
     * Reacts to a Sina platform action: ACTION_USER_INFOR starts loading friends, ACTION_SHARE
     * re-enables the share button, and action code 2 shows the collected friends. The cancel view
     * is refreshed first in every case, since any of these actions can follow a change in
     * authorization.
     */
    private void handleSinaResult(int action) {
        updateCancelButton(MESSAGE_ONE);

        if (Platform.ACTION_USER_INFOR == action) {
            // The dialog stays up until handleMessage dismisses it on the next incoming message.
            showLoading();
            //从网络获取新浪微博关注
            RelativeLayout sinaweiboLayout = (RelativeLayout) mSinaweiboLayout.findViewById(R.id.layout_invite_sinaweibo_id);
            sinaweiboLayout.setVisibility(View.GONE);

            // The flag and offset must be set before loadSinaFriends, or the request would be
            // skipped or would start from an old offset.
            m_bSinaLoading = true;
            m_nSinaPageOffset = 0;
            loadSinaFriends();

        } else if (Platform.ACTION_SHARE == action) {
            // Restores the button that the share click disabled.
            mSinaweiboButton.setBackgroundResource(R.drawable.btn_com_selector);
            mSinaweiboButton.setClickable(true);

        } else if (2 == action) {
            // 获取好友列表完成
            mFriendsListSinaSelected.addAll(mFriendsListSina);
            // Appends the whole raw list on each action 2 and then shows the no-info text if
            // nothing has been collected; otherwise it fills the list.
            if (null == mFriendsListSinaSelected || 0 == mFriendsListSinaSelected.size()) {
                TextView sinaweiboView = (TextView) mSinaweiboLayout.findViewById(R.id.txtview_invite_sinaweibo_noinfo_id);
                sinaweiboView.setVisibility(View.VISIBLE);

            } else {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);

                // The view and adapter are created once; later results only notify the adapter,
                // which already holds mFriendsListSinaSelected.
                if (null == mSinaweiboListView) {
                    mSinaweiboListView = (ListView) mSinaweiboLayout.findViewById(R.id.listview_invite_sinaweibo_id);
                    mSinaweiboListView.setVisibility(View.VISIBLE);
                    mSinaweiboListView.setOnItemClickListener(new ContactItemClickListener(this));
                }

                if (mSinaweiboListAdapter == null) {
                    mSinaweiboListAdapter = new ItemViewAdapter(mFriendsListSinaSelected, new SinaItemRenderer(this, layoutInflater));
                    mSinaweiboListView.setAdapter(mSinaweiboListAdapter);

                } else {
                    mSinaweiboListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Resets the Sina loading state and binds the listener, then either wires the open button for
     * authorization or, if a valid account is stored, goes straight to loading friends. It also
     * runs after a cancel click to bring the page back to its unauthorized state.
     */
    private void initSinaPlatform() {
        ShareSDK.initSDK(mContext);
        m_bSinaLoading = false;
        m_nSinaPageOffset = 0;

        // 获取默认的Platform
        mPlatformSinaweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        mPlatformSinaweibo.setPlatformActionListener(mSinaListener);

        // Not authorized: updateCancelButton(1) hides the cancel view, because the platform is not
        // valid.
        if (!mPlatformSinaweibo.isValid()) {
            updateCancelButton(MESSAGE_ONE);

            // 初始化界面
            Button sinaweiboButton = (Button) mSinaweiboLayout.findViewById(R.id.btn_invite_sinaweibo_open_id);
            sinaweiboButton.setOnClickListener(this);

        } else {
            handleSinaResult(Platform.ACTION_USER_INFOR);
        }
    }

    /**
     * Same gating as loadSinaFriends: a 10-friend request with a post-incremented offset, sent
     * only while m_bTencentLoading is set.
     */
    final void loadTencentFriends() {
        if (m_bTencentLoading) {
            CommonUtils.showToastByResId(mContext, R.string.data_loading_text);
            ShareSDK.initSDK(mContext);
            mPlatformTencentweibo.listFriend(10, m_nTencentPageOffset++, null);
        }
    }

    /**
     * Tencent counterpart of handleSinaResult, with the same three action branches and the same
     * order of setting the loading flag and offset before requesting.
     */
    private void handleTencentResult(int action) {
        updateCancelButton(MESSAGE_TWO);

        if (Platform.ACTION_USER_INFOR == action) {
            m_bTencentLoading = true;
            m_nTencentPageOffset = 0;

            showLoading();

            //从网络获取腾讯微博关注
            RelativeLayout tencentweiboLayout = (RelativeLayout) mTencentweiboLayout.findViewById(R.id.layout_invite_tencent_id);
            tencentweiboLayout.setVisibility(View.GONE);

            loadTencentFriends();

        } else if (Platform.ACTION_SHARE == action) {
            mTencentweiboButton.setBackgroundResource(R.drawable.btn_com_selector);
            mTencentweiboButton.setClickable(true);

        } else if (2 == action) {
            // 获取好友列表完成
            mFriendsListTencentSelected.addAll(mFriendsListTencent);

            // Like the Sina branch, each action 2 appends the full raw list before checking for an
            // empty result.
            if (null == mFriendsListTencentSelected || 0 == mFriendsListTencentSelected.size()) {
                TextView tencentweiboView = (TextView) mTencentweiboLayout.findViewById(R.id.txtview_invite_tencent_noinfo_id);
                tencentweiboView.setVisibility(View.VISIBLE);

            } else {
                if (null == mTencentweiboListView) {
                    mTencentweiboListView = (ListView) mTencentweiboLayout.findViewById(R.id.listview_invite_tencentweibo_id);
                    mTencentweiboListView.setVisibility(View.VISIBLE);
                    mTencentweiboListView.setOnItemClickListener(new ContactItemClickListener(this));
                }

                // The inflater is only needed when the adapter is first built; later results just
                // notify it.
                if (mTencentweiboListAdapter == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    mTencentweiboListAdapter = new ItemViewAdapter(mFriendsListTencentSelected, new TencentItemRenderer(this, layoutInflater));
                    mTencentweiboListView.setAdapter(mTencentweiboListAdapter);

                } else {
                    mTencentweiboListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Binds the Tencent listener and either waits for the open button or, with a stored valid
     * account, loads friends at once. Unlike initSinaPlatform, it leaves the Tencent loading flag
     * and offset unchanged; handleTencentResult resets them.
     */
    private void initTencentPlatform() {
        mPlatformTencentweibo = ShareSDK.getPlatform(TencentWeibo.NAME);
        mPlatformTencentweibo.setPlatformActionListener(mTencentListener);

        if (!mPlatformTencentweibo.isValid()) {
            Button tencentweiboButton = (Button) mTencentweiboLayout.findViewById(R.id.btn_invite_tencentweibo_open_id);
            tencentweiboButton.setOnClickListener(this);
            updateCancelButton(MESSAGE_TWO);

        } else {
            handleTencentResult(Platform.ACTION_USER_INFOR);
        }
    }

    /**
     * Orders ContactItem objects by name using the Chinese-locale Collator, so the sorted list
     * follows Chinese collation rather than raw char order; both arguments must be ContactItem or
     * the cast throws.
     */
    public final class ChineseNameComparator implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            // 按中文名称排序
            String name1 = ((ContactItem) obj1).name;
            String name2 = ((ContactItem) obj2).name;
            return Collator.getInstance(Locale.CHINA).compare(name1, name2);
        }
    }

    /**
     * Routes button taps: cancel authorization, load contacts, send SMS invites, authorize or load
     * each Weibo platform, and share to each platform. Taps that CommonUtils.isFastClick reports
     * as too quick are dropped after the base class has seen them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (CommonUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.txtview_base_right_id: {
                // The tag was set to 1 or 2 by updateCancelButton while the view was visible, so
                // its string form parses back to the page index.
                Object pos = mCancelAuthView.getTag();
                int position = Integer.valueOf(pos.toString());
                Log.d(logTag, "dealCancelAuthClick position = " + position);
                if (MESSAGE_ONE == position) {
                    // After removing the account, the cached lists, adapter and list view are
                    // dropped so the next authorization rebuilds them from scratch. Then the intro
                    // layout is shown again and initSinaPlatform finds the platform invalid and
                    // rewires the open button.
                    mPlatformSinaweibo.removeAccount();

                    mFriendsListSinaSelected.clear();
                    mFriendsListSinaCache.clear();
                    mSinaweiboListAdapter = null;

                    if (null != mSinaweiboListView) {
                        mSinaweiboListView.setVisibility(View.GONE);
                        mSinaweiboListView = null;
                    }

                    RelativeLayout sinaweiboLayout = (RelativeLayout) mSinaweiboLayout.findViewById(R.id.layout_invite_sinaweibo_id);
                    sinaweiboLayout.setVisibility(View.VISIBLE);

                    TextView sinaweiboView = (TextView) mSinaweiboLayout.findViewById(R.id.txtview_invite_sinaweibo_noinfo_id);
                    sinaweiboView.setVisibility(View.GONE);

                    initSinaPlatform();
                } else if (MESSAGE_TWO == position) {
                    mPlatformTencentweibo.removeAccount();

                    mFriendsListTencentSelected.clear();
                    mFriendsListTencentCache.clear();
                    mTencentweiboListAdapter = null;

                    if (null != mTencentweiboListView) {
                        mTencentweiboListView.setVisibility(View.GONE);
                        mTencentweiboListView = null;
                    }

                    RelativeLayout tencentweiboLayout = (RelativeLayout) mTencentweiboLayout.findViewById(R.id.layout_invite_tencent_id);
                    tencentweiboLayout.setVisibility(View.VISIBLE);

                    TextView tencentweiboView = (TextView) mTencentweiboLayout.findViewById(R.id.txtview_invite_tencent_noinfo_id);
                    tencentweiboView.setVisibility(View.GONE);

                    initTencentPlatform();
                }
            }
            break;

            case R.id.btn_invite_contract_open_id: {
                // Contacts are loaded only on the first tap; later taps find the list already
                // built and do nothing.
                if (null == mFriendsListContacts) {
                    showLoading();

                    mFriendsListContacts = new ArrayList<ContactItem>();

                    // Column 0 is the display name and column 1 the number, matching the getString
                    // indexes used in the loop.
                    String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                    ContentResolver resolver = mContext.getContentResolver();
                    Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null);

                    String name;
                    String number;
                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {

                            //得到手机号码
                            number = phoneCursor.getString(1);
                            //当手机号码为空的或者为空字段 跳过当前循环
                            if (TextUtils.isEmpty(number)) {
                                continue;
                            }

                            //得到联系人名称
                            name = phoneCursor.getString(0);

                            ContactItem item = new ContactItem();
                            item.name = name;
                            item.icon = null;
                            item.checked = false;
                            item.uid = number;
                            mFriendsListContacts.add(item);
                        }

                        // Cursor closed after the loop; the same variable is then reused for the
                        // SIM query.
                        phoneCursor.close();
                    }

                    // SIM卡联系人
                    Uri uri = Uri.parse("content://icc/adn");
                    // The SIM provider's columns are not fixed here, so their indexes are looked
                    // up by name below. Entries found in both the phone and the SIM are added
                    // twice.
                    phoneCursor = resolver.query(uri, null, null, null, null);
                    if (phoneCursor != null) {
                        int phoneNumberIndex = phoneCursor.getColumnIndex("number");
                        int contactNameNumberIndex = phoneCursor.getColumnIndex("name");

                        while (phoneCursor.moveToNext()) {
                            number = phoneCursor.getString(phoneNumberIndex);
                            if (TextUtils.isEmpty(number)) {//当手机号码为空的或者为空字段 跳过当前循环
                                continue;
                            }

                            name = phoneCursor.getString(contactNameNumberIndex); //得到联系人名称

                            ContactItem item = new ContactItem();
                            item.name = name;
                            item.icon = null;
                            item.checked = false;
                            item.uid = number;
                            mFriendsListContacts.add(item);
                        }

                        phoneCursor.close();
                    }

                    // The intro layout is hidden whether or not any contact was found; the no-info
                    // text or the list replaces it.
                    RelativeLayout contractLayout = (RelativeLayout) mContractLayout.findViewById(R.id.layout_invite_contract_id);
                    contractLayout.setVisibility(View.GONE);

                    dismissLoading();

                    if (mFriendsListContacts.size() <= 0) {
                        TextView contractView = (TextView) mContractLayout.findViewById(R.id.txtview_invite_contract_noinfo_id);
                        contractView.setVisibility(View.VISIBLE);

                    } else {
                        // Sorting happens only when the list view is first set up, which in the
                        // shown code is the same first tap that filled the list.
                        if (null == mContractListView) {
                            ChineseNameComparator comparator = new ChineseNameComparator();
                            Collections.sort(mFriendsListContacts, comparator);

                            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                            mContractListView = (ListView) mContractLayout.findViewById(R.id.listview_invite_contract_id);
                            mContractListView.setVisibility(View.VISIBLE);
                            mContractListView.setOnItemClickListener(new ContactItemClickListener(this));

                            if (mContractsListAdapter == null) {
                                mContractsListAdapter = new ItemViewAdapter(mFriendsListContacts, new ContactItemRenderer(this, layoutInflater));
                                mContractListView.setAdapter(mContractsListAdapter);
                            }
                        }
                    }
                }
            }
            break;

            // 通讯录批量邀请按钮关联操作
            case R.id.btn_invite_contract_id: {
                // The button is disabled before sending; nothing in this method turns it back on.
                mContractButton.setBackgroundResource(R.drawable.btn_com_disabled);
                mContractButton.setClickable(false);
                sendInviteSms();
            }
            break;

            // 初始化新浪微博操作
            case R.id.btn_invite_sinaweibo_open_id: {
                // When already authorized, friends are loaded directly; otherwise showUser starts
                // authorization, and its result comes back through mSinaListener as
                // ACTION_USER_INFOR.
                if (null == mPlatformSinaweibo) {
                    CommonUtils.showToast(mContext, "null == mPlatformSinaweibo");

                } else {
                    if (mPlatformSinaweibo.isValid()) {
                        handleSinaResult(Platform.ACTION_USER_INFOR);
                    } else {
                        mPlatformSinaweibo.setPlatformActionListener(mSinaListener);
                        mPlatformSinaweibo.showUser(null);
                    }
                }
            }
            break;

            // 新浪微博分享操作
            case R.id.btn_invite_sinaweibo_id: {
                // Disabled until the share result arrives; handleSinaResult re-enables it on
                // ACTION_SHARE, and handleMessage case 2 does so on failure.
                mSinaweiboButton.setBackgroundResource(R.drawable.btn_com_disabled);
                mSinaweiboButton.setClickable(false);
                shareToPlatform(mPlatformSinaweibo, mFriendsListSinaSelected);
            }
            break;

            // 初始化腾讯微博操作
            case R.id.btn_invite_tencentweibo_open_id: {
                if (null == mPlatformTencentweibo) {
                    CommonUtils.showToast(mContext, "null == mPlatformTencentweibo");

                } else {
                    if (mPlatformTencentweibo.isValid()) {
                        handleTencentResult(Platform.ACTION_USER_INFOR);
                    } else {
                        mPlatformTencentweibo.setPlatformActionListener(mTencentListener);
                        mPlatformTencentweibo.showUser(null);
                    }
                }
            }
            break;

            // 腾讯微博分享操作
            case R.id.btn_invite_tencent_id: {
                // Re-enabled in the same way, by handleTencentResult on success or by
                // handleMessage case 2 on failure.
                mTencentweiboButton.setBackgroundResource(R.drawable.btn_com_disabled);
                mTencentweiboButton.setClickable(false);

                shareToPlatform(mPlatformTencentweibo, mFriendsListTencentSelected);
            }
            break;
        }
    }

    /**
     * 发送邀请短信
     */
    private void sendInviteSms() {
        // Sends the invite text from resources to each checked contact's number, with one
        // PendingIntent and one registered SmsSentReceiver per contact. For example, a checked
        // contact named Li gets the action SENT_SMS_ACTIONLi. No delivery report intent is passed.
        SmsManager smsManager = SmsManager.getDefault();
        String body = mContext.getResources().getString(R.string.invite_share_app);

        // 遍历mFriendsListContacts,拿到checked==true的联系人
        for (ContactItem aMFriendsListContact : mFriendsListContacts) {
            if (aMFriendsListContact.checked) {

                String action = mSentSmsAction + aMFriendsListContact.name;
                Intent intent = new Intent(action);
                intent.putExtra("name", aMFriendsListContact.name);
                // The broadcast carries the contact name so the sent receiver can report which
                // contact the result belongs to; one action per contact keeps the PendingIntents apart.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                SmsSentReceiver receiver = new SmsSentReceiver(this);
                // A new receiver is registered for each checked contact, each on its own action.
                mContext.registerReceiver(receiver, new IntentFilter(action));
                smsManager.sendTextMessage(aMFriendsListContact.uid, null, body, pendingIntent, null);
            }
        }
    }

    // 分享操作
    private void shareToPlatform(Platform platform, ArrayList list) {
        // Builds the post text as the invite string followed by "@screenName " for each checked
        // item. For example, with checked friends a and b the text is the invite string, then "@a
        // @b ". The text is then shared through the given platform, whose listener reports the
        // result.
        StringBuilder strCount = new StringBuilder();

        int length = list.size();
        strCount.append(getResources().getString(R.string.invite_share_app));

        for (int i = 0; i < length; i++) {
            // Every element is cast to ContactItem, so the list passed in must hold only
            // ContactItem objects.
            ContactItem item = (ContactItem) list.get(i);
            if (item.checked) {
                strCount.append("@" + item.screenName + " ");
            }
        }

        // 分享文本
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.text=strCount.toString();
        platform.share(sp);
    }

    /**
     * Handles platform results: what 1 is success and what 2 is failure, with arg1 carrying the
     * platform action and obj the Platform. The loading dialog is dismissed first for any message,
     * so a pending load spinner always closes on the next result.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Platform plat = (Platform) msg.obj;

        dismissLoading();

        Log.d(logTag, "handleMessage what = " + msg.what);

        switch (msg.what) {
            case 1:
                // The success toast is only for shares; every success is then passed on by
                // platform name, with arg1 as the action for handleSinaResult or
                // handleTencentResult.
                if (Platform.ACTION_SHARE == msg.arg1) {
                    CommonUtils.showToastByResId(mContext, R.string.invite_share_success);
                }
                // 针对不同的情况进行操作
                if (SinaWeibo.NAME.equals(plat.getName())) {
                    handleSinaResult(msg.arg1);

                } else if (TencentWeibo.NAME.equals(plat.getName())) {
                    handleTencentResult(msg.arg1);
                }
                break;

            case 2:
                // A failed share re-enables that platform's share button so the user can retry;
                // any other failed action only shows the network toast.
                if (Platform.ACTION_SHARE == msg.arg1) {
                    CommonUtils.showToastByResId(mContext, R.string.invite_share_failed);
                    if (SinaWeibo.NAME.equals(plat.getName())) {
                        mSinaweiboButton.setBackgroundResource(R.drawable.btn_com_selector);
                        mSinaweiboButton.setClickable(true);
                    } else if (TencentWeibo.NAME.equals(plat.getName())) {
                        mTencentweiboButton.setBackgroundResource(R.drawable.btn_com_selector);
                        mTencentweiboButton.setClickable(true);
                    }
                } else {
                    CommonUtils.showToastByResId(mContext, R.string.network_is_not_work);
                }
                break;
        }
        // Returning false reports the message as not handled by this callback.
        return false;
    }
}
