/*
 * Applies a user-info response to the shared AppSettings.currentUser and to ZoneFragment's profile
 * views. The first success after the fragment inflates its layout looks up every view, caches it
 * in the fragment, wires click listeners and fills the function grid. Later successes only rewrite
 * the values of those cached views. The views show the merged AppSettings.currentUser, not the raw
 * response, and a failure shows a network toast.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

final class UserInfoCallback implements QaApi.ResponseCallback
{
	final ZoneFragment owner;

	UserInfoCallback(ZoneFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(int requestCode, Object obj)
	{
		// A null response leaves both the stored user and the views untouched.
		if (null != obj)
		{
			UserInfo item = (UserInfo) obj;
			
			// With no stored user, the response object itself becomes the stored user. Otherwise
			// its fields are copied into the existing instance, so code already holding
			// AppSettings.currentUser sees the new values.
			if (null == AppSettings.currentUser)
			{
				AppSettings.currentUser = item;
			}
			else
			{
				AppSettings.currentUser.nickname = item.nickname;
				AppSettings.currentUser.age = item.age;
				AppSettings.currentUser.avatarUrl = item.avatarUrl;
				AppSettings.currentUser.answerCount = item.answerCount;
				
				AppSettings.currentUser.totalCoin = item.totalCoin;
				AppSettings.currentUser.beans = item.beans;
				AppSettings.currentUser.account = item.account;
				
				AppSettings.currentUser.experience = item.experience;
				
				AppSettings.currentUser.gender = item.gender;
				
				AppSettings.currentUser.adoptCount = item.adoptCount;
				AppSettings.currentUser.likeCount = item.likeCount;
				AppSettings.currentUser.level = item.level;
				AppSettings.currentUser.experienceMax = item.experienceMax;
				AppSettings.currentUser.profileDetail = item.profileDetail; 
			}

			
			// An account of 0 is saved as an empty string, while 12345 is saved as "12345".
			String accountText = (0L != item.account) ? String.valueOf(item.account) : "";
			AppSettings.setAccount(accountText);
			AppSettings.setToken(item.nickname);

			// 更新用户信息
			if (owner.firstLoad)
			{
				// Cleared at once so later responses take the refresh branch.
				// ZoneFragment.onCreateView sets it back to true for each new view tree.
				owner.firstLoad = false;
				
				View rootView = owner.rootView;
				UserInfo userInfo = AppSettings.currentUser;
				
				// 隐藏未登录相关布局
				LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_zone_no_login_id);
				// Reverses what ZoneFragment.onResume does for a visitor by hiding the
				// not-logged-in panel and showing the profile content.
				layout.setVisibility(View.GONE);
				
				ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview_zone_content_id);
				scrollView.setVisibility(View.VISIBLE);

				// 设置按钮
				ImageButton button =(ImageButton) rootView.findViewById(R.id.imgbtn_zone_setting_id);
				button.setVisibility(View.VISIBLE);
				// The fragment is the listener, so this tap reaches ZoneFragment.onClick, which
				// opens settings through openTarget.
				button.setOnClickListener(owner);
				
				// 头像
				owner.headImage = (ImageView) rootView.findViewById(R.id.imgview_zone_head_id);
				owner.headImage.setOnClickListener(owner);
				CommonUtils.loadAvatar(owner.context, owner.headImage, userInfo.avatarUrl);
				
				// 昵称
				owner.nicknameText = (TextView) rootView.findViewById(R.id.txtview_zone_nickname_id);
				owner.nicknameText.setText(userInfo.nickname);
				
				// 年龄
				owner.ageText = (TextView) rootView.findViewById(R.id.txtview_zone_age_id);
				CommonUtils.setTextOrSecrecy(owner.ageText, userInfo.age);
				
				// 性别
				owner.genderImage = (ImageView) rootView.findViewById(R.id.imgview_zone_gender_id);
				// Only the exact value "f" shows the female icon. Any other value, including null,
				// shows the male icon.
				if ("f".equals(userInfo.gender))
				{
					owner.genderImage.setBackgroundResource(R.drawable.img_female);
				}
				else
				{
					owner.genderImage.setBackgroundResource(R.drawable.img_male);
				}
				
				// 达币
				owner.points = (TextView) rootView.findViewById(R.id.txtview_zone_dabi_id);
				owner.points.setText(String.valueOf(userInfo.totalCoin));
				
				// 达豆
				owner.beans = (TextView) rootView.findViewById(R.id.txtview_zone_dadou_id);
				owner.beans.setText(String.valueOf(userInfo.beans));
				
				// 回答数
				owner.replyCountText = (TextView) rootView.findViewById(R.id.txtview_zone_huida_id);
				owner.replyCountText.setText(String.valueOf(userInfo.answerCount));
				
				// 被采纳数
				owner.adoptCountText = (TextView) rootView.findViewById(R.id.txtview_zone_caina_id);
				owner.adoptCountText.setText(String.valueOf(userInfo.adoptCount));
				
				// 被点赞数
				owner.likeCountText = (TextView) rootView.findViewById(R.id.txtview_zone_zan_id);
				owner.likeCountText.setText(String.valueOf(userInfo.likeCount));
				
				// 等级
				owner.levelText = (TextView) rootView.findViewById(R.id.txtview_zone_level_id);
				// For example, level 3 is shown as "LV.3".
				owner.levelText.setText("LV." + String.valueOf(userInfo.level));

				// 等级进度文本
				owner.levelProgressText = (TextView) rootView.findViewById(R.id.txtview_progressbar_zone_level_id);
				// For example, experience 30 with experienceMax 120 shows "30/120".
				owner.levelProgressText.setText(String.valueOf(userInfo.experience) + "/" + String.valueOf(userInfo.experienceMax));
				
				// 等级进度条
				owner.levelProgress = (ProgressBar) rootView.findViewById(R.id.progressbar_zone_level_id);
				// Percent of experienceMax reached. With experience 30 and experienceMax 120 this
				// is 3000 / 120 = 25.
				int levelProgress = (int)(100 * userInfo.experience / userInfo.experienceMax);
				owner.levelProgress.setProgress(levelProgress);
				
				// The three arrays are parallel, with index i pairing a grid cell with its title
				// and icon. They must keep the same order and length.
				int[] layoutIds = { 
					R.id.griditem_zone_wodetiwen_id,
					R.id.griditem_zone_wodehuida_id,
					R.id.griditem_zone_qiuzhuwoda_id,
					R.id.griditem_zone_wodewupin_id,
					R.id.griditem_zone_wodehaoyou_id,
					R.id.griditem_zone_wodeshoucang_id, 
					R.id.griditem_zone_wodetiezi_id, 
					R.id.griditem_zone_wodehuifu_id, 
					R.id.griditem_zone_wodexiaoxi_id 
				};
				
				int[] textIds = {
					R.string.wodetiwen_text,
					R.string.wodehuida_text,
					R.string.qiuzhuwoda_text,
					R.string.wodewupin_text,
					R.string.wodehaoyou_text,
					R.string.wodeshoucang_text,
					R.string.wodetiezi_text,
					R.string.wodehuifu_text,
					R.string.wodexiaoxi_text
				};	

				int[] imageRes = {
					R.drawable.img_zone_wodetiwen,
					R.drawable.img_zone_wodehuida,
					R.drawable.img_zone_qiuzhuwoda,
					R.drawable.img_zone_wodewupin,
					R.drawable.img_zone_wodehaoyou,
					R.drawable.img_zone_wodeshoucang,
					R.drawable.img_zone_wodetiezi,
					R.drawable.img_zone_wodehuifu,
					R.drawable.img_zone_wodexiaoxi
				};
				
				RelativeLayout gridLayout;
				TextView textView;
				ImageView imageView;
				for (int i = 0, len = layoutIds.length; i < len; ++i)
				{
					// When CommonUtils.isLoggingEnabled is set (the same flag that selects the
					// fragment_zoneex layout), the trade cell is skipped and gets no title, icon
					// or listener.
					if (CommonUtils.isLoggingEnabled && R.id.griditem_zone_wodewupin_id == layoutIds[i])
					{
						continue;
					}
					
					// Every cell uses the same ids for its title and icon views, so these are
					// looked up inside the cell rather than from rootView.
					gridLayout = (RelativeLayout) rootView.findViewById(layoutIds[i]);

					// 标题
					textView = (TextView) gridLayout.findViewById(R.id.txtview_grid_item_id);
					textView.setText(textIds[i]);

					// 图片
					imageView = (ImageView) gridLayout.findViewById(R.id.imgview_grid_item_id);
					imageView.setBackgroundResource(imageRes[i]);

					// 事件监听
					gridLayout.setOnClickListener(owner);
				}
			}
			else
			{
				// Uses the views cached by the first-load branch, so that branch must already have
				// run for the current view tree.
				UserInfo userInfo = AppSettings.currentUser;

				// 昵称
				owner.nicknameText.setText(userInfo.nickname);

				// 年龄
				CommonUtils.setTextOrSecrecy(owner.ageText, userInfo.age);
				
				// 性别
				if ("f".equals(userInfo.gender))
				{
					owner.genderImage.setBackgroundResource(R.drawable.img_female);
				}
				else
				{
					owner.genderImage.setBackgroundResource(R.drawable.img_male);
				}

				// 达币
				owner.points.setText(String.valueOf(userInfo.totalCoin));
				
				// 达豆
				owner.beans.setText(String.valueOf(userInfo.beans));
				
				// 回答数
				owner.replyCountText.setText(String.valueOf(userInfo.answerCount));
				
				// 被采纳数
				owner.adoptCountText.setText(String.valueOf(userInfo.adoptCount));
				
				// 被点赞数
				owner.likeCountText.setText(String.valueOf(userInfo.likeCount));
				
				// 等级
				owner.levelText.setText("LV." + String.valueOf(userInfo.level));

				// 等级进度文本
				owner.levelProgressText.setText(String.valueOf(userInfo.experience) + "/" + String.valueOf(userInfo.experienceMax));
				
				// 等级进度条
				int levelProgress = (int)(100 * userInfo.experience / userInfo.experienceMax);
				owner.levelProgress.setProgress(levelProgress);
			}
		}
	}

	@Override
	public void onFailure(int requestCode, Object obj)
	{
		// Shows only a toast, and the views keep their previous values.
		CommonUtils.showToastByResId(owner.getActivity(), R.string.network_is_not_work);
	}
}
