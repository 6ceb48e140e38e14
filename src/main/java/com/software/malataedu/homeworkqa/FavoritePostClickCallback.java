/*
 * Handles taps inside a favorite post row. An Integer opens that post for a result, carrying the
 * state's clicked value as "item". A String opens an image preview.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

final class FavoritePostClickCallback implements ItemClickDispatcher.ItemClickCallback {
	final FavoriteViewProvider provider;

	FavoritePostClickCallback(FavoriteViewProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onItemClicked(Object data) {
		if(data instanceof Integer) {
			Intent intent = new Intent();
			intent.putExtra("post_id", (Integer) data);
			intent.putExtra("item", provider.state.clicked);
			intent.setClass(provider.state.context, SomeonePostActivity.class);
			// Request code 20483 tells the activity's result handler that the post screen is
			// returning.
			provider.state.activity.startActivityForResult(intent, 20483);
		} else if(data instanceof String) {
			Intent intent = new Intent();
			intent.putExtra("image_url", (String) data);
			intent.setClass(provider.state.context, PreviewBitmapActivity.class);
			// An image preview returns nothing, so it starts without a request code.
			provider.state.activity.startActivity(intent);
		}
	}

}
