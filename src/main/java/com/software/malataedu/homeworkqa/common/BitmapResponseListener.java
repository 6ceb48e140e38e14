package com.software.malataedu.homeworkqa.common;

import android.graphics.Bitmap;

/*
 * 功能：图片请求结果监听，把图片交给回调
 */
final class BitmapResponseListener implements com.android.volley.toolbox.i.d
{
	final ImageLoader owner;
	private final ImageLoader.ImageCallback callback;
	
	BitmapResponseListener(ImageLoader _owner, ImageLoader.ImageCallback _callback)
	{
		owner = _owner;
		callback = _callback;
	}

	@Override
	public final void a(com.android.volley.v error)
	{
		if (callback != null)
		{
			callback.onBitmapLoaded(null);
		}
	}

	@Override
	public final void a(com.android.volley.toolbox.i.c response, boolean immediate)
	{
		if (callback != null)
		{
			Bitmap bitmap = null;
			if (response != null)
			{
				// A null response also yields a null bitmap rather than skipping the callback.
				bitmap = response.b();
			}
			
			callback.onBitmapLoaded(bitmap);
		}
	}
}
