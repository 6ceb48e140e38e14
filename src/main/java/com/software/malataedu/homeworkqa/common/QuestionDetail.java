package com.software.malataedu.homeworkqa.common;

import java.util.ArrayList;

/**
 * An answer with its question, asker, answerer and one page of the talk under it; also the
 * state flags of a question.
 */
public final class QuestionDetail
{
	public int count = 0;

	public int curNum = 0;

	public boolean hasNext = false;

	/** True when the current user asked the question. */
	public boolean editable = false;

	public boolean isPraised = false;

	public boolean favourite = false;

	public boolean isFollowing = false;

	/**
	 * question, asker and answerer start as null, so readers must check them before use.
	 */
	public QuestionItem question = null;

	public UserInfo asker = null;

	public UserInfo answerer = null;

	/** The answer first, then the replies. */
	public ArrayList comments = null;
}
