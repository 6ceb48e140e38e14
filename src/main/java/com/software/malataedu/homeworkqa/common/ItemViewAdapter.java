/*
 * Generic list adapter that reads its rows from an ArrayList owned by the caller and hands the
 * building of each row view to a ViewProvider. The list is kept by reference, so changes the
 * caller makes to it show up in getCount and getItem directly.
 */
package com.software.malataedu.homeworkqa.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ItemViewAdapter extends BaseAdapter
{
    public interface ViewProvider
    {
    	/**
    	 * Gets the row position and the recycled view, which may be null, and returns the view to
    	 * display.
    	 */
    	View provideView(int index, View view);
    }
    
    private ArrayList items = null;
    private ViewProvider viewProvider = null;
    
    public ItemViewAdapter(ArrayList items, ViewProvider viewProvider)
    {
    	this.items = items;
    	this.viewProvider = viewProvider;
    }
	
	@Override
	public final int getCount()
	{
	    return (this.items == null) ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int index)
	{
	    return (this.items == null) ? null : this.items.get(index);
	}
	
	@Override
	public final long getItemId(int index)
	{
	    // The position doubles as the id, so ids change whenever rows shift.
	    return (long) index;
	}
	
	@Override
	public final View getView(int index, View view, ViewGroup parent)
	{
	    // With no provider every row view is null.
	    return (this.viewProvider == null) ? null :
	        this.viewProvider.provideView(index, view);
	}
}
