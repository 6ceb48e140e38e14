/*
 * Shows a loaded bitmap, rounded by CommonUtils, in an ImageView only while the view's
 * R.id.tag_subject tag still equals the tag captured for the request. A reused view therefore
 * never shows an image meant for another item.
 */
package com.software.malataedu.homeworkqa.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.software.malataedu.homeworkqa.R;

/**
 * 功能：图片加载监听器，仅当ImageView的标记仍匹配时显示圆形图片
 */
final class TaggedImageListener implements com.android.volley.Response.Listener<Bitmap>
{
	final ImageLoader owner;
	private final ImageView imageView;
	private final String expectedTag;
	
	TaggedImageListener(ImageLoader _owner, ImageView iv, String _expectedTag)
	{
		owner = _owner;
		imageView = iv;
		expectedTag = _expectedTag;
	}
	
	@Override
	public final void onResponse(Bitmap bitmap)
	{
		Object currentTag = imageView.getTag(R.id.tag_subject);
		if (currentTag != null && currentTag.equals(expectedTag))
		{
			Bitmap newBitmap = CommonUtils.toRoundedBitmap(bitmap);
			// Clearing the background removes any placeholder behind the rounded image.
			imageView.setBackgroundResource(0);
			imageView.setImageBitmap(newBitmap);
		}
	}

}
