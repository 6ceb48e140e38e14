/*
 * Question record that adds a priority, a flagged state and a reply count to the shared
 * QuestionBase fields.
 */
package com.software.malataedu.homeworkqa.common;

public final class FlaggedQuestionItem extends QuestionBase
{
	public int priority;
	
	public boolean flagged;
	
	public int repliesCount;
}
