package com.software.malataedu.homeworkqa.common;

import android.view.View;

/**
 * The tag passed on is the play layout, which itself holds the message in its tag.
 */
final class PlayTagListener implements View.OnClickListener
{
	private final ItemClickCallback callback;

	PlayTagListener(ItemClickCallback callback)
	{
		this.callback = callback;
	}

    @Override
    public final void onClick(View view)
    {
    	if(this.callback != null)
    	{
    	    this.callback.onItemClick(view.getTag());
    	}
	}
}
