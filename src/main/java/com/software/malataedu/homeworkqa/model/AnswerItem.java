/*
 * A serializable holder for one bank question and its answer, filled through setters and read
 * through getters.
 */
package com.software.malataedu.homeworkqa.model;

import java.io.Serializable;

/**
 * One question-bank item: question, answer and the question's id.
 */
public class AnswerItem implements Serializable
{
	private int questionId;

	private String question;

	private String answer;

	public int getQuestionId() {
		return questionId;
	}

	/**
	 * The long id is narrowed to int, so ids outside the int range wrap: 2147483648 becomes
	 * -2147483648.
	 */
	public void setId(long id) {
		questionId = (int) id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String text) {
		question = text;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String text) {
		answer = text;
	}
}
