/*
 * Maps a grid position to an activity, in the same order as the tiles built by DiscoveryFragment.
 * Positions 0 to 2 always launch, position 3 launches only when the logging flag is off, and all
 * other positions do nothing. Launches go through the owner fragment so they pick up its
 * transition.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkqa.AfterClassActivity;
import com.software.malataedu.homeworkqa.InviteActivity;
import com.software.malataedu.homeworkqa.RankingActivity;
import com.software.malataedu.homeworkqa.TradeActivity;
import com.software.malataedu.homeworkqa.common.CommonUtils;

final class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
	
	final DiscoveryFragment owner;
	
	DiscoveryItemClickListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// A fresh intent is built on each click, and only its target class is set.
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(owner.getActivity(), AfterClassActivity.class);
			owner.startActivity(intent);
			break;
		case 1:
			intent.setClass(owner.getActivity(), InviteActivity.class);
			owner.startActivity(intent);
			break;
		case 2:
			intent.setClass(owner.getActivity(), RankingActivity.class);
			owner.startActivity(intent);
			break;
		case 3:
			// With the flag set, position 3 holds the jingqingqidai tile because the fourth entry
			// was dropped, so a click there starts nothing.
			if (!CommonUtils.isLoggingEnabled) {
				intent.setClass(owner.getActivity(), TradeActivity.class);
				owner.startActivity(intent);
			}
			break;
		default:
			break;
		}
		
		
	}

}
