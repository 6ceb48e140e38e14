/*
 * Opens SomeonePostActivity for a tapped post row, passing the row position as "item" and the post
 * id from the row view's tag. It is started for a result, so the owning activity receives the
 * reply under request code 20483.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击列表项跳转到帖子页面
 * 
 */
final class PostItemClickListener implements AdapterView.OnItemClickListener {
	final AfterClassActivity.AfterClassState owner;

	PostItemClickListener(AfterClassActivity.AfterClassState ownerRef) {
		owner = ownerRef;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent toSomeonePost = new Intent();
		toSomeonePost.putExtra("item",
				position);
		// The row's tag must be an Integer; any other type of tag makes this cast throw.
		toSomeonePost.putExtra("post_id",
				(Integer) view.getTag());
		toSomeonePost.setClass(owner.context, SomeonePostActivity.class);
		owner.activity.startActivityForResult(toSomeonePost,
				20483);
	}

}
