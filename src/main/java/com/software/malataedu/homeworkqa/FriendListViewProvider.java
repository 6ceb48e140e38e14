/*
 * Builds each row of the follows list from the UserInfo at that position in followsAdapter. A row
 * shows the avatar, nickname, age, a gender icon with a coloured level, and the title, with the
 * select icon hidden. Rows are reused through convertView, and avatar taps go to the activity.
 * Drawing the last row of a list with ten or more entries calls loadFollows for the next page.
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
 * 列表项视图提供类
 * 
 */
final class FriendListViewProvider implements ItemViewAdapter.ViewProvider {
	final FriendsActivity activity;
	private final LayoutInflater inflater;
	
	FriendListViewProvider(FriendsActivity host, LayoutInflater inf) {
		activity = host;
		inflater = inf;
	}
	
	@Override
	public final View provideView(int position, View convertView) {
		UserInfo userInfo = (UserInfo) activity.followsAdapter.getItem(position);

		// A new row is inflated only when none is passed in for reuse; every field below is
		// overwritten, so reused rows show no stale data.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.friend_item_layout, null);
		}

		// 设置用户头像
		ImageView avatar_IView = (ImageView) convertView
				.findViewById(R.id.imgview_friend_item_avatar_id);
		CommonUtils.loadAvatar(activity.appContext,
				avatar_IView, userInfo.avatarUrl);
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
		// Only the exact string "f" selects the female icon and pink level colour; anything else,
		// null included, gets the male one.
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

		/****** 设置右侧选择按钮为不可见 ******/
		// 选择用户按钮
		ImageView selected_IView = (ImageView) convertView
				.findViewById(R.id.imgview_friend_item_select_id);
		// INVISIBLE, unlike GONE, keeps the select icon's space in the layout, so row text stays
		// aligned with rows that show it.
		selected_IView.setVisibility(View.INVISIBLE);

		// 显示到最后一条且列表已有至少10条时，请求下一页数据
		final int fullCount = activity.followsAdapter.getCount();
		// Example: with 12 items, drawing position 11 gives 12 <= 12 and 10 <= 12, so the next
		// page is requested. Lists shorter than ten never page from here.
		if (fullCount <= (position + 1)
				&& 10 <= fullCount) {
			activity.loadFollows();
		}

		return convertView;
	}

}
