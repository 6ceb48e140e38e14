/*
 * Builds a settings screen as a vertical stack of rows inside a RelativeLayout, taken from one of
 * two item tables, and fills each row's info text from the current user and stored settings before
 * appending a log-out button and a spacer. Every clickable view routes to the single onClick,
 * which reads the view's string tag: the log-out tag clears third-party account data and the
 * stored user, the back tag closes the screen, and item tags are parsed back into item IDs that
 * launch an editor, open a date picker or show a toast. Editors are started with the item ID as
 * request code, so onActivityResult can match each result to its row and write it both into the
 * shared AppSettings state and onto the row through setItemInfo. The static helpers take the
 * activity as an argument so that code holding a reference to it can update or upload the
 * birthday.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.BoundedDatePickerDialog;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One OnClickListener serves every row, the log-out button and the back button; they are told
 * apart only by their string tags.
 */
public class SettingActivity extends Activity implements OnClickListener {
	
	/**
	 * 达人号条目ID.
	 * */
	final private int profileItemId = 0x000B;	
	
	/**
	 * 修改昵称条目ID.
	 * */
	final private int nicknameItemId = 0x000C;
	
	/**
	 * 性别条目ID.
	 * */
	final private int genderItemId = 0x000D;
	
	/**
	 * 生日条目ID.
	 * */
	final private int birthdayItemId = 0x000E;
	
	/**
	 * 学校信息条目ID.
	 * */
	final private int schoolItemId = 0x000F;
	
	/**
	 * 绑定手机号条目ID.
	 * */
	final private int phoneItemId = 0x0015;	
	
	/**
	 * 修改密码条目ID.
	 * */
	final private int passwordItemId = 0x0016;
	
	/**
	 * 消息设置条目ID.
	 * */
	final private int messageItemId = 0x0017;	
	
	/**
	 * 分享条目ID.
	 * */
	final private int shareItemId = 0x001F;
	
	/**
	 * 问题反馈条目ID.
	 * */
	final private int feedbackItemId = 0x0020;
	
	/**
	 * Not placed in either item table; onClick still lists it among the IDs that only show a
	 * not-open toast.
	 */
	final private int lessonItemId = 0x0021;
	
	/**
	 * Like lessonItemId, this ID has no row in either table and is only handled by the not-open
	 * case in onClick.
	 */
	final private int reportItemId = 0x0022;
	
	/**
	 * 关于问答条目ID.
	 * */
	final private int aboutItemId = 0x0023;	
	
	/**
	 * 新手指导条目ID.
	 * */
	final private int noviceItemId = 0x0024;	
	
	/**
	 * 条目视图起始编号.
	 * */
	final private int viewIdBase = 0x0200;	
	
	/**
	 * 条目视图标签前缀.
	 * */
	final private String itemTagPrefix = "Item";
	
	// 退出登录
	final private String exitLoginTag = "ExitLogin";
	
	// 返回按钮
	final private String backbarTag = "Backbar";
	
	/**
     * 设置选项列表.
     */
	final private SettingItem[] regularItems = new SettingItem[] {
    		  
    		// 达人号
    		new SettingItem(profileItemId, R.drawable.img_com_block_head, 10, 0, 
    				R.string.setting_darenhao, "", "", false),
    		// 修改昵称
    		new SettingItem(nicknameItemId, R.drawable.img_com_block_middle, 0, 0,
    				R.string.setting_xiugainicheng, "", "", true),
    		// 性别
    		new SettingItem(genderItemId, R.drawable.img_com_block_middle, 0, 0, 
    				R.string.setting_xingbie, "", "", true),
    		// 生日
    		new SettingItem(birthdayItemId, R.drawable.img_com_block_middle, 0, 0,
    				R.string.setting_birthday, "", "", true),
    		// 学校信息
    		new SettingItem(schoolItemId, R.drawable.img_com_block_tail, 0, 10,
    				R.string.setting_xuexiaoxinxi, "", "", true),
    		// 绑定手机号
    		new SettingItem(phoneItemId, R.drawable.img_com_block_head, 10, 0,
    				R.string.setting_bangdingshouji, "", "", true),
    		// 修改密码
    		new SettingItem(passwordItemId, R.drawable.img_com_block_middle, 0, 0,
    				R.string.setting_xiugaimima, "", "", true),
    		// 消息设置
    		new SettingItem(messageItemId, R.drawable.img_com_block_tail, 0, 10,
    				R.string.setting_xiaoxishezhi, "", "", true),
    		// 分享
    		new SettingItem(shareItemId, R.drawable.img_com_block_head, 10, 0,
    				R.string.setting_fenxiang, "", "", true),
    		// 问题反馈
    		new SettingItem(feedbackItemId, R.drawable.img_com_block_middle, 0, 0,
    				R.string.setting_wentifankui, "", "", true),
    		// 关于问答
    		new SettingItem(aboutItemId, R.drawable.img_com_block_middle, 0, 0, 
    				R.string.setting_guanyuwenda, "", "", true),
    		// 新手指导
    		new SettingItem(noviceItemId, R.drawable.img_com_block_tail, 0, 10, 
    				R.string.setting_xinshouzhidao, "", "", true)
    };
    
    /**
     * 窄设置选项列表.
     * */
    final private SettingItem[] reducedItems = new SettingItem[] {
    		  
    		// 达人号
    		new SettingItem(profileItemId, R.drawable.img_com_block_head, 10, 0, 
    				R.string.setting_darenhao, "", "", false),
    		// 修改昵称
    		new SettingItem(nicknameItemId, R.drawable.img_com_block_middle, 0, 0,
    				R.string.setting_xiugainicheng, "", "", true),
    		// 性别
    		new SettingItem(genderItemId, R.drawable.img_com_block_middle, 0, 0, 
    				R.string.setting_xingbie, "", "", true),
    		// 生日
    		new SettingItem(birthdayItemId, R.drawable.img_com_block_middle, 0, 0,
    				R.string.setting_birthday, "", "", true),
    		// 学校信息
    		new SettingItem(schoolItemId, R.drawable.img_com_block_tail, 0, 10,
    				R.string.setting_xuexiaoxinxi, "", "", true),
    		// 修改密码
    		new SettingItem(passwordItemId, R.drawable.img_com_block_head, 10, 0,
    				R.string.setting_xiugaimima, "", "", true),
    		// 消息设置
    		new SettingItem(messageItemId, R.drawable.img_com_block_tail, 0, 10,
    				R.string.setting_xiaoxishezhi, "", "", true),
    		// 问题反馈
    		new SettingItem(feedbackItemId, R.drawable.img_com_block_head, 10, 0,
    				R.string.setting_wentifankui, "", "", true),
    		// 关于问答
    		new SettingItem(aboutItemId, R.drawable.img_com_block_middle, 0, 0, 
    				R.string.setting_guanyuwenda, "", "", true),
    		// 新手指导
    		new SettingItem(noviceItemId, R.drawable.img_com_block_tail, 0, 10, 
    				R.string.setting_xinshouzhidao, "", "", true)
    };

	// 内容视图
	private RelativeLayout contentLayout = null;
	
	// 退出登录按钮
	private Button exitButton = null;
	
	// 应用上下文
	Context appContext = null;
	
	/**
	 * Overridden so that every way of closing, whether the back button, log-out or the system back
	 * key, plays the slide-out animation; overridePendingTransition has to come after
	 * super.finish() to apply to this exit.
	 */
	@Override
	public void finish() {
		
		super.finish();
		
		//退出进场动画
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		appContext = this.getApplicationContext();
		
		CommonUtils.initScreenDisplay(this);
		
    	// 用户信息
    	final UserInfo user = AppSettings.currentUser;
    	
    	// The reduced table drops the phone and share rows and reassigns head, middle and tail
    	// backgrounds and the 10dp margins so that each visual group still starts with a head
    	// block and ends with a tail block.
    	final SettingItem[] items = CommonUtils.isLoggingEnabled ? reducedItems : regularItems;
    	
    	// 根据用户信息填写条目文本
    	for (final SettingItem item : items) {
    		
    		// Rows are matched by itemId rather than by position, so both tables can be reordered
    		// without touching this loop; the profile row is forced to disabled here as well as in
    		// its table entry.
    		if (profileItemId == item.itemId) {

    			// 达人号
    			item.enabled = false;
    			// The profile row shows the stored account as read-only text.
    			item.infoText = AppSettings.getAccount();
    		}
    		else if (nicknameItemId == item.itemId) {
    			
    			item.infoText = AppSettings.getToken();
    		}
    		else if (genderItemId == item.itemId) {
    			
    			item.infoText = genderLabel(AppSettings.currentUser.gender);
    		}
    		else if (schoolItemId == item.itemId) {
    			
    			// With no current user the school row shows empty text instead of failing.
    			item.infoText = (null != user) ? user.school : "";
    		}
    		else if (phoneItemId == item.itemId) {
    			
    			long phoneNumber = (null != user) ? user.phone : 0;
    			// A phone value of 0 means no number is bound, so the row stays blank rather than
    			// showing "0".
    			item.infoText = (0 != phoneNumber) ? String.valueOf(phoneNumber) : "";
    		} else if(birthdayItemId == item.itemId){
    			item.infoText = AppSettings.currentUser.birthday;
    		}
    	}
		
    	// 获取布局视图
        contentLayout = (RelativeLayout)findViewById(R.id.layout_setting_content_id);
        
        // Each row's view ID is its index plus viewIdBase, so the third row (i = 2) gets 0x0202
        // and is placed BELOW 0x0201; the IDs must stay consecutive for these BELOW rules and for
        // the button placement after the loop to hold.
        final Resources res = getResources();
     
        // 创建设置条目
        for (int i = 0; i < items.length; i++) {
        	
        	// 当前条目
        	final SettingItem currentItem = items[i];
        	// 当前条目视图ID
        	final int currentId = i + viewIdBase;
        	// 当前条目是否有上个条目
        	final boolean hasLastItem = i > 0;
        	
        	// 获取条目布局
        	final RelativeLayout itemLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.setting_item, null);
        	final RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
        			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        	// Table margins are in dp (10 or 0) and are converted to pixels; the 10dp on a group's
        	// head top and tail bottom produces the gaps between groups.
        	itemParams.topMargin = (int)CommonUtils.dpToPx(currentItem.topMargin);
        	itemParams.bottomMargin = (int)CommonUtils.dpToPx(currentItem.bottomMargin);
        	
        	// 放在上个条目下方
        	if (hasLastItem) {
        		
        		// The first row gets no BELOW rule, so it sits at the top of the content layout.
        		itemParams.addRule(RelativeLayout.BELOW, currentId - 1);
        	}
        	
        	// The tag is "Item" plus the decimal item ID, e.g. nickname 0x000C gives "Item12";
        	// onClick parses this number back out and setItemInfo rebuilds the same string to find
        	// the row.
        	itemLayout.setTag(itemTagPrefix + String.valueOf(currentItem.itemId));
        	itemLayout.setId(currentId);
        	itemLayout.setBackgroundResource(currentItem.backgroundRes);
        	contentLayout.addView(itemLayout, itemParams);

        	// 与条目文本相关的颜色
        	float textColor = 0;
        	
        	// 响应可点击对象
        	if (currentItem.enabled) {

        		// Only enabled rows get the listener, so disabled rows such as the profile row
        		// never reach onClick.
        		itemLayout.setOnClickListener(this);
        		itemLayout.setEnabled(true);
        		
        		// 文本颜色
        		textColor = res.getColor(R.color.setting_text_color);
        	}
        	// 不可点击的条目文本为灰色
        	else {
        		
        		// Disabled rows are greyed out with the invalid text color and get no listener.
        		itemLayout.setEnabled(false);
        		
        		// 文本颜色
        		textColor = res.getColor(R.color.invalid_text_color);
        	}
			
        	// 获取条目标题文本视图
        	final TextView titleTextView = (TextView)itemLayout.findViewById(R.id.txtview_setting_item_title_id);
        	// 设置条目标题文本
        	titleTextView.setTextColor((int)textColor);
        	// A non-empty titleText wins over titleRes; every table entry passes "", so the string
        	// resource is what appears.
        	if ((null != currentItem.titleText) && 
        			(0 < currentItem.titleText.length())) {
        		
        		titleTextView.setText(currentItem.titleText);
        	}
        	else if (-1 != currentItem.titleRes) {
        		
        		titleTextView.setText(currentItem.titleRes);
        	}

        	// 获取条目信息文本视图
        	final TextView infoTextView = (TextView)itemLayout.findViewById(R.id.txtview_setting_item_info);
        	// 设置条目信息文本
        	boolean isSetInfoText = false;
        	// The constructor always sets infoRes to -1, so in practice a row only shows info when
        	// infoText was filled from user data above; otherwise the info view keeps its layout
        	// default and isSetInfoText stays false.
        	if ((null != currentItem.infoText) && 
        			(0 < currentItem.infoText.length())) {
        		
        		infoTextView.setText(currentItem.infoText);
        		isSetInfoText = true;
        	}
        	else if (-1 != currentItem.infoRes) {
        		
        		infoTextView.setText(currentItem.infoRes);
        		isSetInfoText = true;
        	}
        	
        	// 获取条目图标视图
        	final ImageView iconImgView = (ImageView)itemLayout.findViewById(R.id.imgview_setting_item_right_id);
        	// 设置条目图标
        	iconImgView.setVisibility(currentItem.iconVisibility);
        	
        	// 若有条目信息且图标隐藏,则条目信息靠右对齐
        	if (isSetInfoText && (View.GONE == currentItem.iconVisibility)) {
        		
        		// When the right arrow icon is GONE, the info text is moved to the parent's right
        		// edge so it does not leave a gap where the icon was.
        		final RelativeLayout.LayoutParams params = 
        				(RelativeLayout.LayoutParams)infoTextView.getLayoutParams();
        		
        		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        		
        		infoTextView.setLayoutParams(params);
        	}
        }
		
		// 创建退出登录按钮
        exitButton = new Button(this);
        
        // 设置布局
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        // 设置上下间隔10dp
        float spaceHeight = CommonUtils.dpToPx(10);
        // Both margins are 10dp, separating the button from the last row above and the spacer
        // below.
        params.topMargin = (int)spaceHeight;
        params.bottomMargin = (int)spaceHeight;
        
        // 放在最后一个条目下方
        final int lastItemId = viewIdBase + items.length - 1;
        // 按钮视图ID
        final int btnId = (lastItemId + 1);
        // The button goes below the last row; with twelve rows lastItemId is 0x020B and the button
        // takes the next ID, 0x020C, which the spacer then uses as its anchor.
        params.addRule(RelativeLayout.BELOW, lastItemId);
        
        // 设置文字大小
        final float textSize = getResources().getDimension(R.dimen.button_text_size);
        
        exitButton.setText(R.string.setting_exit_login);
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // 设置文字颜色
        final float textColor = getResources().getColor(R.color.white);
		
        exitButton.setTextColor((int)textColor);
        // This tag is what onClick checks to run the log-out branch.
        exitButton.setTag(exitLoginTag);
        exitButton.setId(btnId);
        
        // 该登录类型下禁用退出按钮
        if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType()) {
			  
        	// A visitor has nothing to log out of, so the button is drawn disabled and gets no
        	// listener.
        	exitButton.setBackgroundResource(R.drawable.btn_com_disabled);
        	exitButton.setEnabled(false);
		}
        else {
			  
        	exitButton.setBackgroundResource(R.drawable.btn_com_red_selector);
        	exitButton.setEnabled(true);
        	exitButton.setOnClickListener(this);
		}
        
        // 添加到布局视图中
        contentLayout.addView(exitButton, params);
        
        // An empty 10dp view under the button so the content ends with blank space after it.
        RelativeLayout viewTemp = new RelativeLayout(this);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, (int)CommonUtils.dpToPx(10));
        params2.addRule(RelativeLayout.BELOW, btnId);
        contentLayout.addView(viewTemp, params2);
        
		ImageButton backButton = 
	            (ImageButton)findViewById(R.id.imgbtn_setting_backbar_id);
		
		// Tagged so onClick can tell the back button apart from the rows and the log-out button.
		backButton.setTag(backbarTag);
		
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 获得性别对应描述.
	 * */
	private String genderLabel(final String gender) {
		
		// Only the exact code "m" maps to the male label; any other value, including null or
		// empty, gets the female label.
		final int resId = ("m".equals(gender)) ? 
				R.string.male_text_info : R.string.female_text_info;
		
		return getResources().getString(resId);
	}
	
	/**
	 * 设置生日条目的信息.
	 * */
	static void setBirthdayInfo(SettingActivity activity, String birthday) {
		
		// Reaches the private birthdayItemId for the caller; it requires that onCreate has already
		// built the rows, since setItemInfo searches contentLayout.
		activity.setItemInfo(activity.birthdayItemId, birthday);
	}
	
	/**
	 * 设置指定条目的信息.
	 * */
	final void setItemInfo(int itemId, final String info) {
		
		// Rebuilds the tag set in onCreate; the itemId must belong to a row of the table in use,
		// because findViewWithTag returns null for a tag it cannot find.
		final String tag = itemTagPrefix + String.valueOf(itemId);
		final RelativeLayout itemLayout = (RelativeLayout)contentLayout.findViewWithTag(tag);
		final TextView infoTextView = (TextView)itemLayout.findViewById(R.id.txtview_setting_item_info);
		
		infoTextView.setText(info);
	}

    @Override
    protected void onDestroy() {

            super.onDestroy();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		
		//快速点击判断
		if(CommonUtils.isFastClick()){
			return;
		}
		
		// Every view registered with this listener carries a String tag, which makes the cast
		// hold.
		final String tagValue = (String)v.getTag();
		
		// 如果是退出登录
		if (exitLoginTag.equals(tagValue)) {
	        
	        // 登陆账号
			final int LoginType = AppSettings.getLoginType();
			
	        // 三方登录
			Platform loginPlatform = null;
			// Only these three login types map to ShareSDK platform names; for any other type
			// loginPlatform stays null and the third-party cleanup is skipped.
			if (AppSettings.LOGIN_TENCENT_WEIBO == LoginType) {
				  
				loginPlatform = ShareSDK.getPlatform("TencentWeibo");
			}else if(AppSettings.LOGIN_SINA_WEIBO == LoginType){
				loginPlatform = ShareSDK.getPlatform("SinaWeibo");
			}else if(AppSettings.LOGIN_RENREN == LoginType){
				loginPlatform = ShareSDK.getPlatform("Renren");
			}
			
			// 如果三方登录，则移除三方数据
			if (null != loginPlatform) {
				  
				// The stored third-party account is removed only when the platform reports it
				// valid.
				if (loginPlatform.isValid()) {
					  
					  loginPlatform.removeAccount();
				}
			}
	        
	        // 重置登录类型
			AppSettings.setLoginType(AppSettings.LOGIN_VISITOR);
	        
	        // 清空当前用户信息
			AppSettings.currentUser = null;
	        
	        // 保存设置
	        AppSettings.saveSettings();
	        
			// The visitor type, the cleared user and the saved settings are all in place before
			// the screen closes.
			finish();
		}
		// 返回按钮
		else if(backbarTag.equals(tagValue)) {

			finish();
		}
		// 如果是其他项
		else if(tagValue.contains(itemTagPrefix)){
			
			// 取得整数值
			final int value = Integer.valueOf(
					tagValue.substring(itemTagPrefix.length(), tagValue.length()));
			
			// 当前用户信息
			final UserInfo user = AppSettings.currentUser;
			
            // 创建Intent
            final Intent intent = new Intent();
            final Resources res = getResources();
		
			// The item IDs are private final ints initialised with constants, which is what allows
			// them as case labels.
			switch (value) {
			
			// 修改密码
			case passwordItemId:
				intent.setClass(this, RegisterOrChangePWActivity.class);
				// The "type" extra tells RegisterOrChangePWActivity which flow to run; its result
				// comes back as the new password.
				intent.putExtra("type", "change_password");
				break;
				
			// 尚未开放的条目
			case lessonItemId:
			case reportItemId:
			case aboutItemId:
			case noviceItemId:
				
				// Rows without a screen show a toast and return, so no activity is started.
				CommonUtils.showToastByResId(appContext, R.string.dispark_is_none);
				
				return;
				
			// 分享：邀请好友
			case shareItemId:
				intent.setClass(this, InviteActivity.class);
				break;
				
			// 问题反馈
			case feedbackItemId:
				intent.setClass(this, QAFeedbackActivity.class);
				break;
			
			// 绑定手机号
			case phoneItemId:
				  
				// The phone row also only shows the not-open toast, so the phone branch of
				// onActivityResult is never reached from here.
				CommonUtils.showToastByResId(appContext, R.string.dispark_is_none);
				  
				return;
			// 修改昵称
			case nicknameItemId:
				intent.setClass(this, EditActivity.class);
				// EditActivity receives title, button text, the prefilled stored token and a hint
				// through fillDialogExtras; its answer returns to onActivityResult under
				// nicknameItemId.
				CommonUtils.fillDialogExtras(intent, res.getString(R.string.setting_xiugainicheng), res.getString (R.string.setting_btn_save), AppSettings.getToken(),
						res.getString(R.string.setting_hint_inputnickname), "username", 14, 1);
				break;
			// 性别
			case genderItemId:
				intent.setClass(this, EditActivity.class);
				CommonUtils.fillDialogExtras(intent, res.getString(R.string.setting_xingbie),res.getString (R.string.setting_btn_save), 
								"", "", "gender", 0, 0);
				break;
			// 生日
			case birthdayItemId:
				// Today's date is the default selection and is kept whenever the stored birthday
				// is empty or cannot be parsed.
				final Calendar cal = Calendar.getInstance(Locale.CHINA);
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);
                
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            	
                if (!TextUtils.isEmpty(AppSettings.currentUser.birthday)) {
                
                	try {                		
            			Date date = sdf.parse(AppSettings.currentUser.birthday);
						// The Date getters count years from 1900, hence the +1900; the month is
						// zero-based, matching Calendar.MONTH and the picker.
						mYear = date.getYear() + 1900;
						mMonth = date.getMonth();
						// A parse failure is swallowed, leaving the picker on today's date.
						mDay = date.getDate();
					} catch (Exception e1) {}					
				}
                BoundedDatePickerDialog datePicker = new BoundedDatePickerDialog
                		(this, new SettingDateSetListener(this), mYear, mMonth, mDay);
                
                // The latest selectable date is today, so a future birthday cannot be picked.
                datePicker.setMaxDate(cal.get(Calendar.YEAR),
                		cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePicker.setDefaultMinDate();
                
                datePicker.show();
				
				// The picker reports through SettingDateSetListener rather than onActivityResult,
				// so nothing is launched after the switch.
				return;
				
			// 消息设置
			case messageItemId:
				intent.setClass(this, MessageSettingActivity.class);
				break;
				
			// 学校信息
			case schoolItemId:
				intent.setClass(this, EditActivity.class);
				CommonUtils.fillDialogExtras(intent, res.getString(R.string.setting_xuexiaoxinxi),res.getString (R.string.setting_btn_save), 
								user.school, res.getString(R.string.setting_hint_xuexiaoxinxi), "schoolname", 200, 1);
				break;
				
			default:
				// IDs with no case, such as the disabled profile row, end here without starting
				// anything.
				return;
			}
			
			// 启动Activity
			try{
				// The item ID doubles as the request code so onActivityResult can tell which row
				// the result belongs to; a failed launch shows a toast instead of crashing.
				this.startActivityForResult(intent, value);
				
				//设置进入动画
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			catch(Exception ex){
				CommonUtils.showToast(this, "start activity error!");
			}
		}
	}
    
    /**
     * 设置项数据结构.
     * */
    private final class SettingItem {
    	
        /**
         * ID.
         * */    	
    	int itemId;
    	
    	/**
    	 * 上边距.
    	 * */
    	int topMargin;
    	
    	/**
    	 * 下边距.
    	 * */
    	int bottomMargin;
    	
    	/**
    	 * 背景资源.
    	 * */
    	int backgroundRes;
    	
    	/**
    	 * 标题文本资源.
    	 * */
    	int titleRes;
    	
    	/**
    	 * 标题文本.
    	 * */
    	String titleText;    	
    	
    	/**
    	 * 图标可见状态.
    	 * */
    	int iconVisibility;
    	
    	/**
    	 * 信息文本资源.
    	 * */
    	int infoRes;
    	
    	/**
    	 * 信息文本.
    	 * */
    	String infoText;
    	
    	/**
    	 * 是否有效.
    	 * */
    	boolean enabled;
    	
    	/**
		 * 构造函数.
		 * */
    	public SettingItem(int id, int bgRes, int topMgn, int bottomMgn, int titleId,
    						String titleStr, String infoStr, boolean valid) {
    		
    		// Fields stay mutable because onCreate overwrites infoText and enabled on the shared
    		// table entries; every item starts with a visible icon and infoRes of -1.
    		itemId = id;
    		topMargin = topMgn;
    		bottomMargin = bottomMgn;
    		backgroundRes = bgRes;
    		titleRes = titleId;
    		titleText = titleStr;
    		iconVisibility = View.VISIBLE;
    		infoRes = -1;
    		infoText = infoStr;
    		enabled = valid;	
    	}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed editors change nothing, and data is only read once the result is OK.
		if (RESULT_OK != resultCode) {
			
			return;
		}
		
		// Every editor returns its value under the "result_content" extra.
		final String result = data.getStringExtra("result_content");
		
		if ((nicknameItemId == requestCode) ||
				(schoolItemId == requestCode) ||
        		(phoneItemId == requestCode)) {

			// These three rows show the returned text as-is; gender shows a converted label
			// instead and the password row is never changed.
			setItemInfo(requestCode, result);
			
			// 修改昵称
			if (nicknameItemId == requestCode) {
				
        		// The new nickname is written to both the token setting and the current user
        		// object.
        		AppSettings.setToken(result);
        		AppSettings.currentUser.nickname = result;
			}
			// 学校信息
			else if (schoolItemId == requestCode) {
				
        		AppSettings.currentUser.school = result;
			}
			// 手机号
			else if (phoneItemId == requestCode) {

    			// The JSON update with the value "20" is sent only when no phone number was bound
    			// before. It must run before phone is overwritten, or the check would always fail.
    			if (0 == AppSettings.currentUser.phone) {
    				  
    				JSONObject obj = new JSONObject();
    				CommonUtils.putJsonInt(obj, "dadou", "20");    				
    				// The progress indicator is enabled before the request so updateUserInfo shows
    				// it while the call runs.
    				QaApi.setShowProgress(true);
    				QaApi.updateUserInfo(this, obj, new SettingDadouCallback(this), "dadou");
    			}
    			   
        		// The returned text must be decimal digits, since Long.valueOf throws on anything
        		// else.
        		AppSettings.currentUser.phone = Long.valueOf(result);
			}
		}
		// 性别
		else if (genderItemId == requestCode) {
			
			// The raw gender code is stored while the row shows its label, e.g. "m" becomes the
			// male text.
			AppSettings.currentUser.gender = result;
			
			setItemInfo(requestCode, genderLabel(result));
		}
		else if (passwordItemId == requestCode) {
			
			// Only the stored password changes; no row displays it.
			AppSettings.setPassword(result);
		}
	}
	
	/**
	 * 上传生日信息.
	 * */
	static void uploadBirthday(SettingActivity activity, String birthday) {
		
		// Builds a one-field JSON object {"birthday": value} and sends it through
		// QaApi.updateUserInfo with the "age" key; SettingBirthdayCallback receives both the
		// activity and the birthday string so it can act on the response.
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("birthday", birthday);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (obj != null) {
			
			QaApi.updateUserInfo(activity, obj, new SettingBirthdayCallback(activity, birthday), "age");
		}
	}
}
