/*
 * LRU store whose capacity is counted in bitmap bytes rather than in entries.
 */
package com.software.malataedu.homeworkqa.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/*
 * 功能：图片缓存类对象，最大10MB
 */
final class BitmapLruCache extends LruCache
{
	final BitmapCache owner;
	
	BitmapLruCache(BitmapCache _owner)
	{
		// The capacity is 1024 * 1024 * 10 = 10,485,760 bytes.
		super(1024 * 1024 * 10);
		owner = _owner;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see android.support.v4.util.LruCache#sizeOf(java.lang.Object, java.lang.Object)
	 */
	@Override
	protected final int sizeOf(Object key, Object value)
	{
		Bitmap bitmap = (Bitmap)value;
		// Bytes per row times rows. For example, a 100x100 ARGB_8888 bitmap costs 400 * 100 =
		// 40,000 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}	
}
