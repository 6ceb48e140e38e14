/*
 * Receives a bitmap from a Volley image request and shows it, cropped to a circle, in an avatar
 * ImageView, but only while that view's avatar tag still holds the URL this listener was created
 * with.
 */
package com.software.malataedu.homeworkqa.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.software.malataedu.homeworkqa.R;

final class AvatarBitmapListener implements com.android.volley.Response.Listener<Bitmap>
{
	final ImageLoader owner;

    private final ImageView imageView;
    private final String imageUrl;

    AvatarBitmapListener(ImageLoader owner, ImageView imageView, String url)
    {
    	this.owner = owner;
        this.imageView = imageView;
        this.imageUrl = url;
    }

	@Override
	public final void onResponse(Bitmap bitmap)
	{
		Object tag = this.imageView.getTag(R.id.tag_avatar);
		// If the view was tagged with another URL after this request began, the late bitmap is
		// dropped so it cannot replace the newer avatar.
		if(tag != null && tag.equals(this.imageUrl))
		{
			bitmap = CommonUtils.toCircleBitmap(bitmap);
			// Clears any background drawable so only the circular bitmap shows.
			this.imageView.setBackgroundResource(0);
			this.imageView.setImageBitmap(bitmap);
		}
	}
}
