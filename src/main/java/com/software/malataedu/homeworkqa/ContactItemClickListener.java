/*
 * Flips the checked flag of the tapped ContactItem and redraws the list through its adapter, so
 * the check box follows the item's state.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/** A tap on an invite row checks or unchecks that friend. */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final InviteActivity activity;

	ContactItemClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the parent's adapter, so position must index a list of ContactItem.
		InviteActivity.ContactItem item = (InviteActivity.ContactItem) parent.getItemAtPosition(position);
		item.checked = !item.checked;
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
