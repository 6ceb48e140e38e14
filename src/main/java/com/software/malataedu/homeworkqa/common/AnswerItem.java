package com.software.malataedu.homeworkqa.common;

/**
 * A question together with one answer to it (my answers, someone's answers).
 */
public final class AnswerItem extends QuestionBase
{
	public boolean isAsker = false;

	public int answerCount = 0;

	public int reward = 0;

	public int status = 0;

	public int commentCount = 0;

	/**
	 * The answer's fields start here. The question's own fields come from QuestionBase.
	 */
	public String extendText = "";

	/** Full picture link of the answer. */
	public String extendPictureUrl = "";

	public String extendImageUrl = "";

	public String answerAudio = "";

	public String answerPubTime = "";

	/**
	 * Starts at -1 until an answer is set.
	 */
	public int answerId = -1;

	public int replyCount = 0;

	public boolean adopted = false;

	public boolean isPraised = false;

	public boolean isFollowing = false;

	public boolean isFavorited = false;
}
