/*
 * Row-level tap listener for the messages list. It holds the activity, but its handler takes no
 * action on a tap.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;
import android.widget.AdapterView;

final class MyMessagesItemClickListener implements AdapterView.OnItemClickListener {
	final MyMessagesActivity activity;

	MyMessagesItemClickListener(MyMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}

}
