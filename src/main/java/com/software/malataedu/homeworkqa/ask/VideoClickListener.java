package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.software.malataedu.homeworkqa.model.VideoItem;

import java.util.List;

final class VideoClickListener implements View.OnClickListener {
	
	final QuestionContentFragment owner;
	private final List videos;

	VideoClickListener(QuestionContentFragment owner, List<VideoItem> videoList) {
		this.owner = owner;
		videos = videoList;
	}

	@Override
	public final void onClick(View paramView) {
		// Needs a non-empty list and a non-null URL; loadSummarize attaches this listener only
		// after checking both.
		Uri videoUri = Uri.parse(((VideoItem)videos.get(0)).getUrl());
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(videoUri, "video/*");
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		owner.startActivity(it);
	}

}
