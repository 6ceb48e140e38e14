/*
 * Forwards the outcome of a Volley image request to an ImageLoader.ImageCallback, turning errors
 * and empty responses alike into a null bitmap.
 */
package com.software.malataedu.homeworkqa.common;

import android.graphics.Bitmap;

/*
 * 功能：图片请求结果监听，把图片交给回调
 */
final class BitmapResponseListener implements com.android.volley.toolbox.ImageLoader.ImageListener
{
	final ImageLoader owner;
	private final ImageLoader.ImageCallback callback;
	
	BitmapResponseListener(ImageLoader _owner, ImageLoader.ImageCallback _callback)
	{
		owner = _owner;
		callback = _callback;
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error)
	{
		if (callback != null)
		{
			// A null bitmap is the only failure signal, so the callback must handle null.
			callback.onImageLoaded(null);
		}
	}

	@Override
	public final void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean immediate)
	{
		if (callback != null)
		{
			Bitmap bitmap = null;
			// The immediate flag is ignored, so a response without a bitmap reaches the callback
			// as null, just as an error does.
			if (response != null)
			{
				bitmap = response.getBitmap();
			}
			
			callback.onImageLoaded(bitmap);
		}
	}
}
