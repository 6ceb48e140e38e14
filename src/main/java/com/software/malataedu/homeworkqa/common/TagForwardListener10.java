package com.software.malataedu.homeworkqa.common;

import android.view.View;

final class TagForwardListener10 implements View.OnClickListener {
	
	private final ItemClickDispatcher.ItemClickCallback callback;
	
	TagForwardListener10(final ItemClickDispatcher.ItemClickCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public final void onClick(final View v) { 
    	// Passes the clicked view's tag to the callback; with a null callback, clicks do nothing.
    	if (this.callback != null) {
    		this.callback.onItemClicked(v.getTag());
    	}
    }

}
