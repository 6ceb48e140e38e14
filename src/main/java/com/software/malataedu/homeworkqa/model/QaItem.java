package com.software.malataedu.homeworkqa.model;

/**
 * A question-bank item as the API parser builds it.
 */
public class QaItem extends AnswerItem
{
}
