package com.software.malataedu.homeworkqa.common;

import android.view.View;

final class IntegerTagForwardListener2 implements View.OnClickListener {
	
	private final ItemClickDispatcher.ItemClickCallback callback;
	
	IntegerTagForwardListener2(final ItemClickDispatcher.ItemClickCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public final void onClick(final View v) { 
    	// The tag must be an Integer or null; any other type throws ClassCastException here.
    	if (this.callback != null) {
    		this.callback.onItemClicked((Integer) v.getTag());
    	}
    }

}
