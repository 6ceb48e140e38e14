/*
 * Adapter for a ranking list whose first row shows the top three entries side by side and whose
 * later rows each show one entry from list index 3 on. getCount and getItem translate between row
 * positions and list indices, and getView inflates a fresh layout or reuses the given view
 * depending on a string tag it puts on each row. Avatar clicks go through a shared
 * RankingClickListener, which parses the user id from the avatar's tag and calls the adapter's
 * listener. After binding a row, getView compares how far it reached with the row count and asks
 * the listener to load more, passing the stored parameter.
 */
package com.software.malataedu.homeworkqa.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.R;

import java.util.ArrayList;

public final class RankingAdapter extends BaseAdapter
{
	public interface RankingListener
	{
		void onItemClicked(int userId);
		void onLoadMore(Object param);
	}
	
	private Context context = null;
	
    private ArrayList items = null;
    
    /**
     * Layout resources for the combined top-three row and for single rows; the constructor sets
     * both.
     */
    private int firstItemLayout = 0;
    private int normalItemLayout = 0;
  
    /**
     * Each row view is tagged with one of these strings, so a recycled view is reused only for the
     * same kind of row and is inflated afresh otherwise.
     */
    private String firstItemTag = "topThree";  
    private String normalItemTag = "normal";
    
    /**
     * Passed back unchanged on each onLoadMore call.
     */
    private Object moreParam = null;
    
    /**
     * Package-visible so RankingClickListener can read it; it may be null, which turns off both
     * click and load-more callbacks.
     */
    RankingListener listener = null;
    
    /**
     * One listener instance is shared by every avatar; it tells users apart by the view's tag.
     */
    private View.OnClickListener clickListener = new RankingClickListener(this);
   
    public RankingAdapter(Context context, ArrayList items, Object moreParam, RankingListener listener)
    { 
    	this.context = context;
    	this.items = items;
    	this.moreParam = moreParam;
    	this.listener = listener;
    	
    	this.firstItemLayout = R.layout.ranking_list_first_item;
    	this.normalItemLayout = R.layout.ranking_list_normal_item;
    }
    
    /**
     * Replaces the backing list and tells attached views to redraw.
     */
    public final void setItems(ArrayList items)
    {
    	this.items = items;
    	
    	notifyDataSetChanged();
    }
    
	@Override
	public final int getCount()
	{
		int count = 0;
		
	    if (this.items != null) 
	    { 
	       /*
	        * The first row holds the top three entries, so the row count is
	        * items.size - 2, or 1 when there are one or two entries.
	        */
          count = this.items.size();
          if (2 < count)
          {
        	 count -= 2;
          }
          else if (count > 0)
          {
        	 count = 1;
          }
	    }	    
	    
		return count;
	}

	@Override
	public final Object getItem(int index)
	{
		int itemIndex = -1;
		
        if (this.items != null)
       	{
        	// Row 0 maps to entry 0, the first of the combined row, and row n maps to entry n + 2,
        	// e.g. row 1 to entry 3.
        	itemIndex = (index == 0) ? 0 : index + 2;
    	    // An index past the end returns null instead of throwing.
    	    if (this.items.size() > itemIndex)
    	    {
    	       return this.items.get(itemIndex);
    	    }
         }
        
	    return null;
	}
	
	@Override
	public final long getItemId(int index)
	{
	    return (long) index;
	}
		
	@Override
	public final View getView(int index, View view, ViewGroup parent)
	{		
		// With a null list the given view is returned as is, possibly null.
		if (this.items != null)
		{
          int next = 0;
          if (index == 0)
          {
        	  boolean createNew = true;
        	  // Reuse needs both a non-null view and a matching row tag.
        	  if (view != null)
        	  {
        		  if (this.firstItemTag.equals(view.getTag()))
        		  {
        			  createNew = false;
        		  }
        	  }
        	  
        	  if (createNew)
        	  {
        	     LayoutInflater inflater = LayoutInflater.from(this.context);
        	     view = inflater.inflate(this.firstItemLayout, null);
        	  }
        	             
              // Entries are cast to RankingEntry, so the list must hold only that type.
              RankingEntry topOne = (RankingEntry)this.items.get(0);
              bindRankingItem(view.findViewById(R.id.layout_ranking_first_id), topOne);
              
              int size = this.items.size();
              // next counts how many entries this row used, from 1 to 3, for the load-more check
              // below.
              next = 1;
              if ( 1 < size)
              {
                  RankingEntry topTwo = (RankingEntry)this.items.get(1);
                  bindRankingItem(view.findViewById(R.id.layout_ranking_second_id), topTwo);
                  next = 2;
              }

              if (2 < size)
              {
                  RankingEntry topThree = (RankingEntry)this.items.get(2);
                  bindRankingItem(view.findViewById(R.id.layout_ranking_third_id), topThree);
                  next = 3;
              }
              
              // Tagged after binding so a later getView can recognise this view as a top-three
              // row.
              view.setTag(this.firstItemTag);
          }
          else
          {
        	  boolean createNew = true;
        	  if (view != null)
        	  {
        		  if (this.normalItemTag.equals(view.getTag()))
        		  {
        			  createNew = false;
        		  }
        	  }
        	  
        	  if (createNew)
        	  {
        	      LayoutInflater inflater = LayoutInflater.from(this.context);
        	      view = inflater.inflate(this.normalItemLayout, null);
        	  }
        	  
              RankingEntry entry = (RankingEntry)this.getItem(index);
              // Displayed rank, e.g. row 1 holds entry 3 and shows rank 4.
              int rank = index + 3;
              if (entry != null)
              {
            	  ImageView avatar = (ImageView)view.findViewById(R.id.imgview_ranking_nickname_id);
            	  CommonUtils.loadAvatar(context, avatar, entry.avatarUrl);
            	  
            	  // The id is stored as a string; RankingClickListener parses it back to an int.
            	  avatar.setTag(String.valueOf(entry.userId));
            	  avatar.setOnClickListener(this.clickListener);

            	  ((TextView)view.findViewById(R.id.txtview_ranking_nickname_id)).setText(entry.nickname);
            	  ((TextView)view.findViewById(R.id.txtview_ranking_number_id)).setText(String.valueOf(entry.score));
            	  ((TextView)view.findViewById(R.id.txtview_ranking_count_id)).setText(String.valueOf(rank));
              } 
              
              next = index + 2;
           }
          
           // With 10 entries the count is 8, and the last row, position 7, gives next 9 > 8, so
           // binding it requests more; position 6 gives next 8 and does not. On row 0, three or
           // four entries also request more.
           int count = this.getCount();   
           if (count < next && this.listener != null)
           {
        	   this.listener.onLoadMore(this.moreParam);
           }
		}
        
        return view;
	}
	
	/**
	 * Fills one slot of the top-three row; unlike single rows it sets no rank text, and a null
	 * entry leaves the slot unchanged.
	 */
	private void bindRankingItem(View view, RankingEntry entry)
	{
	   if (null != entry)
	   {
	      ImageView avatar = (ImageView)view.findViewById(R.id.imgview_ranking_nickname_id);
	      CommonUtils.loadAvatar(this.context, avatar, entry.avatarUrl);
	            	  
	      avatar.setTag(String.valueOf(entry.userId));
	      avatar.setOnClickListener(this.clickListener);

          ((TextView)view.findViewById(R.id.txtview_ranking_nickname_id)).setText(entry.nickname);
          ((TextView)view.findViewById(R.id.txtview_ranking_number_id)).setText(String.valueOf(entry.score));
        }		
	}
}
