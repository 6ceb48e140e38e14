/*
 * Points ContactItemRenderer at the Sina friends the user picked, mFriendsListSinaSelected, not
 * the full list that SinaActionListener fills.
 */
package com.software.malataedu.homeworkqa;

import android.view.LayoutInflater;

import java.util.ArrayList;

/** ContactItemRenderer's rows for the Sina Weibo friends. */
final class SinaItemRenderer extends ContactItemRenderer {

	SinaItemRenderer(InviteActivity activity, LayoutInflater inflater) {
		super(activity, inflater);
	}

	@Override
	ArrayList items() {
		return activity.mFriendsListSinaSelected;
	}
}
