/*
 * Runs when the favorites list is showing questions, and reaches the context and activity through
 * the provider's shared FavoriteState.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;

import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;

/**
 * Handles taps inside a favorite question row. An Integer opens that question, a String previews
 * that image.
 */
final class FavoriteQuestionClickCallback implements ItemClickDispatcher.ItemClickCallback {
	final FavoriteViewProvider provider;

	FavoriteQuestionClickCallback(FavoriteViewProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onItemClicked(Object data) {
		if(data instanceof Integer) {
			Intent intent = new Intent();
			intent.putExtra("question_id", (Integer) data);
			// The "item" extra is state.clicked as it stands at tap time, not the row position
			// passed to provideView.
			intent.putExtra("item", provider.state.clicked);
			intent.setClass(provider.state.context, QuestionDetailActivity.class);
			// Request code 20482 marks the question screen, so the activity can match the result
			// when it returns.
			provider.state.activity.startActivityForResult(intent, 20482);
		} else if(data instanceof String) {
			Intent intent = new Intent();
			intent.putExtra("image_url", (String) data);
			intent.setClass(provider.state.context, PreviewBitmapActivity.class);
			provider.state.activity.startActivity(intent);
		}
	}

}
