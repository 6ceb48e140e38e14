package com.software.malataedu.homeworkqa.common;

import android.view.View;

/**
 * Passes the tapped view's tag to the callback; a null callback ignores clicks.
 */
final class AnswerTagListener implements View.OnClickListener
{
  private final ItemClickDispatcher.ItemClickCallback callback;
	
  AnswerTagListener(ItemClickDispatcher.ItemClickCallback callback)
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
