package com.software.malataedu.homeworkqa.common;

/**
 * The answer just posted to a question.
 */
public final class AnswerResult
{
	public int answerId = -1;

	public String content = "";

	public String imageUrl = "";

	public String thumbUrl = "";

	public String voiceUrl = "";

	public int voiceLength = 0;

	public String createTime = "";

	public int replyCount = 0;
}
