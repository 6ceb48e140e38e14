/*
 * Fills one row of XueBaActivity's user list, reusing the recycled view when one is given. It
 * shows the avatar, nickname, age, level, gender icon and title from the adapter's UserInfo. It
 * then sets the check mark from userInfo.selected, which is first set to true when
 * XueBaActivity.takeInputId returns true for the row's user id.
 */
package com.software.malataedu.homeworkqa;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.UserInfo;

final class XueBaItemViewFactory implements ItemViewAdapter.ViewProvider {
    final XueBaActivity activity;
    private final LayoutInflater inflater;

    XueBaItemViewFactory(XueBaActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override // com.software.malataedu.homeworkqa.common.ItemViewAdapter.ViewProvider
    public final View provideView(int position, View convertView) {
        UserInfo userInfo = (UserInfo) this.activity.adapter.getItem(position);
        View itemView = convertView;
        // A null convertView inflates a new row. Otherwise the recycled row is refilled in full,
        // since every branch below sets both the icon and the colour, so no view keeps an earlier
        // user's value.
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.friend_item_layout, null);
        }
        ImageView avatarView = (ImageView) itemView.findViewById(R.id.imgview_friend_item_avatar_id);
        CommonUtils.loadAvatar(this.activity.appContext, avatarView, userInfo.avatarUrl);
        // The avatar carries the user id as a String tag and has the activity as its click
        // listener, so the activity's click handler can read which user was pressed.
        avatarView.setTag(String.valueOf(userInfo.userId));
        avatarView.setOnClickListener(this.activity);
        ((TextView) itemView.findViewById(R.id.txtview_friend_item_nickname_id)).setText(userInfo.nickname);
        CommonUtils.setTextOrSecrecy((TextView) itemView.findViewById(R.id.txtview_friend_item_age_id), userInfo.age);
        TextView levelView = (TextView) itemView.findViewById(R.id.txtview_friend_item_level_id);
        levelView.setText("LV." + userInfo.level);
        // Only gender "f" gets the female icon and colour; any other value, including null, gets
        // the male ones.
        if ("f".equals(userInfo.gender)) {
            ((ImageView) itemView.findViewById(R.id.imgview_friend_item_gender_id)).setBackgroundResource(R.drawable.img_female);
            levelView.setTextColor(-33079);
        } else {
            ((ImageView) itemView.findViewById(R.id.imgview_friend_item_gender_id)).setBackgroundResource(R.drawable.img_male);
            levelView.setTextColor(-15558488);
        }
        ((TextView) itemView.findViewById(R.id.txtview_friend_item_title_id)).setText(userInfo.title);
        ImageView selectView = (ImageView) itemView.findViewById(R.id.imgview_friend_item_select_id);
        // The check mark is always shown in this list.
        selectView.setVisibility(View.VISIBLE);
        // A true result only ever sets selected and never clears it, so a row stays checked once
        // takeInputId has matched it.
        if (XueBaActivity.takeInputId(this.activity, userInfo.userId)) {
            userInfo.selected = true;
        }
        selectView.setBackgroundResource(userInfo.selected ? R.drawable.img_check_select : R.drawable.img_check_normal);
        return itemView;
    }
}
