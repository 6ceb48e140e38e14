package com.software.malataedu.homeworkqa.common;

/**
 * One answer of a question with its answerer.
 */
public class AnswerData
{
	/**
	 * answerId and grade start at -1 until they are filled.
	 */
	public int answerId = -1;

	public int userId = 0;

	public String nickname = "";

	public String avatarUrl = "";

	public int grade = -1;

	public int level = 0;

	public int userType = 0;

	public String content = "";

	/** Full picture link. */
	public String imageUrl = "";

	/**
	 * Rows draw this link when it is not empty, but a tap still hands on imageUrl.
	 */
	public String thumbUrl = "";

	public String audioUrl = "";

	public String createTime = "";

	public int replyCount = 0;

	public boolean adopted = false;
}
