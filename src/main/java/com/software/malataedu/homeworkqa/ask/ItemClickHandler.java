/*
 * Routes clicks inside AnswerFragment's rows by the type of object passed. An Integer opens that
 * user's profile, a String opens an image preview, and a RelativeLayout is handed to
 * AnswerFragment.showHint.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkqa.PreviewBitmapActivity;
import com.software.malataedu.homeworkqa.SomeoneDataActivity;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

final class ItemClickHandler implements ItemClickDispatcher.ItemClickCallback
{
	final AnswerFragment owner;
	
	ItemClickHandler(AnswerFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemClicked(Object obj)
	{
		// Stays null for the RelativeLayout case and for any other type, so no activity is started
		// in those cases.
		Intent intent = null;

		if (obj instanceof Integer)
		{
			intent = new Intent();
			intent.putExtra("user_id", (Integer) obj);
			intent.setClass(owner.context, SomeoneDataActivity.class);
		}
		else if (obj instanceof String)
		{
			intent = new Intent();
			intent.putExtra("image_url", (String) obj);
			intent.setClass(owner.context, PreviewBitmapActivity.class);
		}
		else if (obj instanceof RelativeLayout)
		{
			owner.showHint((RelativeLayout) obj);
		}

		if (null != intent)
		{
			owner.startActivity(intent);
		}
	}
}
