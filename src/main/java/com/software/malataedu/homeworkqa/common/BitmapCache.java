/*
 * Adapts an LruCache to Volley's ImageCache interface, so the image loader can look up and store
 * decoded bitmaps by key within the byte budget set in BitmapLruCache.
 */
package com.software.malataedu.homeworkqa.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 功能：图片缓存实现类 
 */
public final class BitmapCache implements com.android.volley.toolbox.ImageLoader.ImageCache {

	private LruCache cache;	
	public BitmapCache() {
		cache = new BitmapLruCache(this);
	}

	@Override
	public final Bitmap getBitmap(String key)
	{
		return (Bitmap)cache.get(key);
	}

	@Override
	public final void putBitmap(String key, Bitmap bitmap)
	{
		cache.put(key, bitmap);		
	}
}
