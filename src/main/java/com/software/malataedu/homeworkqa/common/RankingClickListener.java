/*
 * Avatar click handler for RankingAdapter that reads the adapter's listener at click time and
 * passes it the user id parsed from the clicked view's tag.
 */
package com.software.malataedu.homeworkqa.common;

import android.view.View;

final class RankingClickListener implements View.OnClickListener
{
	final RankingAdapter adapter;
		
	RankingClickListener(RankingAdapter adapter)
	{
       this.adapter = adapter;
	}

    @Override
    public final void onClick(View view)
    {
	   if (this.adapter.listener != null)
	   {
		  Object tag = view.getTag();
	      // The tag must be a numeric string, as RankingAdapter sets; anything else makes
	      // Integer.valueOf throw NumberFormatException.
	      this.adapter.listener.onItemClicked(Integer.valueOf(tag.toString()));
	   }
	}
}
