package com.software.malataedu.homeworkqa.common;

/**
 * A list row of a question, answer or post with its author, as the list pages get it.
 */
public class FeedEntry extends AnswerData
{
	public int questionId = -1;

	public boolean isAsker = false;

	public boolean isFavorited = false;

	public boolean followed = false;

	public boolean liked = false;

	/**
	 * Defaults to "m". AnswerViewBinder draws any value other than "f" as male.
	 */
	public String gender = "m";

	/**
	 * -1 until known. It is passed to setTextOrSecrecy for display.
	 */
	public int age = -1;

	/** Relative avatar path as the server gives it. */
	public String avatar = "";

	/** The author's title. */
	public String title = "";

	/** Number of answers; the list pages update it when a question comes back changed. */
	public int answerCount = 0;

	/** The question's status; -1 once an answer is adopted. */
	public int status = 0;

	public int reward = 0;

	/**
	 * Starts at -1 until set, as questionId and channel do.
	 */
	public int subjectId = -1;

	public String subjectName = "";

	public int channel = -1;

	public boolean top = false;

	public boolean isPoster = false;

	public int commentsCount = 0;

	public boolean voiceAnswer = false;
}
