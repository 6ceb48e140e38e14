package com.software.malataedu.homeworkqa.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * Fetches pictures over Volley: avatars drawn as circles, subject pictures with rounded corners,
 * and plain bitmaps handed to a callback (these through a memory cache).
 */
public final class ImageLoader {

	public static interface ImageCallback {
		/**
		 * Called with null while the picture is on its way or when it cannot be had.
		 */
		void onImageLoaded(Bitmap bitmap);
	}

	private final RequestQueue queue;
	private final com.android.volley.toolbox.ImageLoader loader;

	public ImageLoader(final Context context) {
		// Using the application context keeps the queue from holding on to an activity.
		queue = Volley.newRequestQueue(context.getApplicationContext());
		loader = new com.android.volley.toolbox.ImageLoader(queue, new BitmapCache());
	}

	/**
	 * The view must carry the url as its R.id.tag_avatar tag; a view reused meanwhile is left alone.
	 */
	public final void loadAvatar(final ImageView imageView, final String url) {
		// A width and height of 0 ask for the bitmap at full size, unscaled. No error listener is
		// given.
		queue.add(new ImageRequest(url, new AvatarBitmapListener(this, imageView, url), 0, 0,
				Bitmap.Config.ARGB_8888, null));
	}

	/**
	 * The view must carry the url as its R.id.tag_subject tag; a view reused meanwhile is left alone.
	 */
	public final void loadSubjectImage(final ImageView imageView, final String url) {
		queue.add(new ImageRequest(url, new TaggedImageListener(this, imageView, url), 0, 0,
				Bitmap.Config.ARGB_8888, null));
	}

	public final void loadImage(final String url, final ImageCallback callback) {
		// Only this path goes through the BitmapCache. The two methods above add plain requests to
		// the queue.
		loader.get(url, new BitmapResponseListener(this, callback));
	}
}
