/*
 * A serializable bundle of a bank question's answer list, its similar-question list and its
 * summary. Both list setters accept lists of any AnswerItem subtype, such as QaItem, and store
 * them under the base element type.
 */
package com.software.malataedu.homeworkqa.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the search screens show of one bank question: its answers, similar questions and summary.
 */
public class QuestionBank implements Serializable
{
	private List<AnswerItem> answers;

	private List<AnswerItem> questions;

	private SummaryData summary;

	public List<AnswerItem> getAnswers() {
		return answers;
	}

	/**
	 * The unchecked cast keeps the caller's own list object and makes no copy, so later changes
	 * the caller makes to that list show through getAnswers.
	 */
	@SuppressWarnings("unchecked")
	public void setAnswers(List<? extends AnswerItem> list) {
		answers = (List<AnswerItem>) list;
	}

	public List<AnswerItem> getQuestions() {
		return questions;
	}

	@SuppressWarnings("unchecked")
	public void setQuestions(List<? extends AnswerItem> list) {
		// Same as setAnswers: the caller's list is kept as is, so a List<QaItem> reads back as a
		// List<AnswerItem>.
		questions = (List<AnswerItem>) list;
	}

	public SummaryData getSummary() {
		return summary;
	}

	public void setSummary(SummaryData data) {
		summary = data;
	}
}
