/*
 * Builds each invite row from InviteActivity.mFriendsListContacts. It reuses the recycled view it
 * is given and inflates invite_item only when there is none.
 */
package com.software.malataedu.homeworkqa;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.ItemViewAdapter;

import java.util.ArrayList;

/** An invite row: the friend's name, the number or account under it, and the check box. */
class ContactItemRenderer implements ItemViewAdapter.ViewProvider {
	final InviteActivity activity;
	final LayoutInflater inflater;

	ContactItemRenderer(InviteActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	ArrayList items() {
		return activity.mFriendsListContacts;
	}

	@Override
	public final View provideView(int index, View view) {
		if (view == null) {
			view = inflater.inflate(R.layout.invite_item, null);
		}
		// The index goes straight into the activity's list, so the adapter's count must match its
		// size. The second line shows "@" plus screenName, for example "@lee", and falls back to
		// uid when screenName is null.
		InviteActivity.ContactItem item = (InviteActivity.ContactItem) items().get(index);
		((TextView) view.findViewById(R.id.txtview_invite_item_name_id)).setText(item.name);
		((TextView) view.findViewById(R.id.txtview_invite_item_info_id))
				.setText(item.screenName != null ? "@" + item.screenName : item.uid);
		((CheckBox) view.findViewById(R.id.checkbox_invite_item_id)).setChecked(item.checked);
		return view;
	}
}
