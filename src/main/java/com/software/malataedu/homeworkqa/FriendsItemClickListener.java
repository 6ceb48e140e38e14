/*
 * Row-tap listener for the friends screen whose handler body is empty, so taps on rows are
 * accepted and have no effect.
 */
package com.software.malataedu.homeworkqa;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击监听，不做处理
 * 
 */
final class FriendsItemClickListener implements
AdapterView.OnItemClickListener {
	final FriendsActivity activity;

	FriendsItemClickListener(FriendsActivity host) {
		activity = host;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

}
