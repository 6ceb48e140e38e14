/*
 * Carries one question supplement's text, picture, thumbnail and audio strings, all starting
 * empty.
 */
package com.software.malataedu.homeworkqa.common;

/**
 * 问题补充
 */
public final class SupplementItem
{
	public String text = "";

	public String pic = "";

	public String thumbnail = "";

	public String audio = "";
}
