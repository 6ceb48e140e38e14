package com.software.malataedu.homeworkqa.model;

/**
 * A summary's video with its texts, as the API parser fills it.
 */
public class WktVideo extends VideoItem
{
	private String content;

	private String answers;

	private String descriptions;

	public void setContent(String text) {
		content = text;
	}

	public void setAnswers(String text) {
		answers = text;
	}

	/**
	 * The link goes into the inherited url, so getUrl returns it.
	 */
	public void setVideo(String link) {
		url = link;
	}

	public void setDescriptions(String text) {
		descriptions = text;
	}
}
