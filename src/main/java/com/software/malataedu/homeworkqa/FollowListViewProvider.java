/*
 * Builds each row of the friends list from the UserInfo at that position in friendsAdapter. A row
 * shows the avatar, nickname, age, a gender icon with a coloured level, the title, and a follow
 * button whose look depends on userInfo.followed. Rows are reused through convertView. A tap on
 * the avatar goes to the activity, which can identify the user from the view's tag. Drawing the
 * last row of a list with at least ten entries asks the activity to load the next page.
 */
package com.software.malataedu.homeworkqa;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.UserInfo;

/**
 * 带关注按钮的列表项视图提供类
 * 
 */
final class FollowListViewProvider implements ItemViewAdapter.ViewProvider {
	final FriendsActivity activity;
	private final LayoutInflater inflater;
	
	FollowListViewProvider(FriendsActivity host, LayoutInflater inf) {
		activity = host;
		inflater = inf;
	}
	
	@Override
	public final View provideView(int position, View convertView) {
		UserInfo userInfo = (UserInfo) activity.friendsAdapter.getItem(position);

		// A new row is inflated only when none is passed in for reuse; a reused row keeps its old
		// values until each field below overwrites them.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.friend_item_layout, null);
		}

		// 设置用户头像
		ImageView avatar_IView = (ImageView) convertView
				.findViewById(R.id.imgview_friend_item_avatar_id);
		CommonUtils.loadAvatar(activity.appContext,
				avatar_IView, userInfo.avatarUrl);
		// The tag is "USERID" followed by the id, so id 42 gives "USERID42".
		avatar_IView.setTag("USERID"
				+ String.valueOf(userInfo.userId));
		avatar_IView.setOnClickListener(activity);

		// 设置用户昵称
		TextView nickname_TView = (TextView) convertView
				.findViewById(R.id.txtview_friend_item_nickname_id);
		nickname_TView.setText(userInfo.nickname);

		// 设置用户年龄
		TextView age_TView = (TextView) convertView
				.findViewById(R.id.txtview_friend_item_age_id);
		CommonUtils.setTextOrSecrecy(age_TView,
				userInfo.age);

		// 设置性别及其级别
		ImageView gender_IView = (ImageView) convertView
				.findViewById(R.id.imgview_friend_item_gender_id);
		// 级别
		TextView levelTView = (TextView) convertView
				.findViewById(R.id.txtview_friend_item_level_id);
		// 显示级别
		levelTView.setText("LV." + String.valueOf(userInfo.level));
		// Only the exact string "f" picks the female look; any other value, null included, gets
		// the male icon and colour.
		if ("f".equals(userInfo.gender)) {
			gender_IView.setBackgroundResource(R.drawable.img_female);
			levelTView.setTextColor(0xFFFF7EC9); // level字体颜色
		} else {
			gender_IView.setBackgroundResource(R.drawable.img_male);
			levelTView.setTextColor(0xFF1298A8); // level字体颜色
		}

		// 设置用户头衔
		TextView title_TView = (TextView) convertView
				.findViewById(R.id.txtview_friend_item_title_id);
		title_TView.setText(userInfo.title);

		/****** 设置右侧控件 ******/
		// 选择用户按钮，隐藏
		ImageView selected_IView = (ImageView) convertView
				.findViewById(R.id.imgview_friend_item_select_id);
		selected_IView.setVisibility(View.GONE);

		// 关注/取消关注按钮
		TextView attention_TView = (TextView) convertView
				.findViewById(R.id.btn_friend_item_cancel_id);
		attention_TView.setVisibility(View.VISIBLE);
		// Both branches set background, text and colour, so a reused row never keeps the look of
		// the other state.
		if (userInfo.followed) {
			attention_TView
					.setBackgroundResource(R.drawable.img_circle_green);
			attention_TView.setText(R.string.enter_follower);
			attention_TView.setTextColor(activity.validTextColor);
		} else {
			attention_TView
					.setBackgroundResource(R.drawable.img_circle_gray);
			attention_TView.setText(R.string.cancel_follower);
			attention_TView.setTextColor(activity.invalidTextColor);
		}

		// 显示到最后一条且列表已有至少10条时，请求下一页数据
		final int fullCount = activity.friendsAdapter.getCount();
		// Example: with 10 items, drawing position 9 gives 10 <= 10 and 10 <= 10, so a load
		// starts. With 9 items no load ever starts from here.
		if (fullCount <= (position + 1)
				&& 10 <= fullCount) {
			activity.loadFriends();
		}

		return convertView;
	}

}
