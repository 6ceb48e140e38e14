/*
 * Click listener for a play button that hands the clicked view's tag to an ItemClickCallback;
 * clicks are ignored when the callback is null.
 */
package com.software.malataedu.homeworkqa.common;

import android.view.View;

final class PlayTagListener implements View.OnClickListener
{
	private final ItemClickDispatcher.ItemClickCallback callback;

	PlayTagListener(ItemClickDispatcher.ItemClickCallback callback)
	{
		this.callback = callback;
	}

    @Override
    public final void onClick(View view)
    {
    	if(this.callback != null)
    	{
    	    this.callback.onItemClicked(view.getTag());
    	}
	}
}
