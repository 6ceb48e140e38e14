package com.software.malataedu.homeworkqa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the question and answer pages put in their layouts.
 */
public class MyWebView extends WebView {

	/**
	 * This two-argument constructor is the one layout inflation calls.
	 */
	public MyWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
