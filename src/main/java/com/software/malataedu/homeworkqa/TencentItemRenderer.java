/*
 * Points ContactItemRenderer at the Tencent friends the user picked, mFriendsListTencentSelected,
 * not the full list that TencentActionListener fills.
 */
package com.software.malataedu.homeworkqa;

import android.view.LayoutInflater;

import java.util.ArrayList;

/** ContactItemRenderer's rows for the Tencent Weibo friends. */
final class TencentItemRenderer extends ContactItemRenderer {

	TencentItemRenderer(InviteActivity activity, LayoutInflater inflater) {
		super(activity, inflater);
	}

	@Override
	ArrayList items() {
		return activity.mFriendsListTencentSelected;
	}
}
