/*
 * A final, concrete QuestionBase that adds no behavior of its own.
 */
package com.software.malataedu.homeworkqa.common;

public final class DefaultActivity extends QuestionBase
{
}
