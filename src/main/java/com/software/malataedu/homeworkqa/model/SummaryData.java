/*
 * A serializable question summary with content and title strings and a video list. Title can be
 * set but has no getter here.
 */
package com.software.malataedu.homeworkqa.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question's summary: its text, title and videos.
 */
public class SummaryData implements Serializable
{
	private String content;

	private String title;

	private List<VideoItem> videos;

	public String getContent() {
		return content;
	}

	public void setContent(String text) {
		content = text;
	}

	public void setTitle(String text) {
		title = text;
	}

	public List<VideoItem> getVideos() {
		return videos;
	}

	/**
	 * Keeps the caller's list itself, so a parser's List<WktVideo> can be read back as
	 * List<VideoItem> without copying.
	 */
	@SuppressWarnings("unchecked")
	public void setVideos(List<? extends VideoItem> list) {
		videos = (List<VideoItem>) list;
	}
}
