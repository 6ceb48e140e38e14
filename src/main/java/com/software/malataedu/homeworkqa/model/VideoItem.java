package com.software.malataedu.homeworkqa.model;

import java.io.Serializable;

/**
 * A video link of a question summary.
 */
public class VideoItem implements Serializable
{
	/**
	 * Package-private so that subclasses in this package, such as WktVideo, can set it.
	 */
	String url;

	public String getUrl() {
		return url;
	}
}
