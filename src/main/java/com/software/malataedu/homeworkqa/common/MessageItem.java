package com.software.malataedu.homeworkqa.common;

/**
 * 消息
 */
public final class MessageItem
{
	public int id = 0;

	public int msgTypeId = -1;

	public String title = "";

	public String pubTime = "";

	/** Priority: "h" high, "n" normal. */
	public String category = "n";

	public String typeName = "";

	public String extendText = "";

	public String content = "";

	/**
	 * RecordPlayer.play reads this link when a row is tagged with a MessageItem.
	 */
	public String audioUrl = "";

	/** Full picture link. */
	public String pictureUrl = "";

	public String imageUrl = "";
}
