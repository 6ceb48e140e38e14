/*
 * Holds one post as a list row; its text fields start as empty strings and its ids as -1 rather
 * than null.
 */
package com.software.malataedu.homeworkqa.common;

/**
 * 帖子
 */
public final class PostItem
{
	public int itemId = -1;

	public String title = "";

	/** Full picture link. */
	public String pictureUrl = "";

	public String imageUrl = "";

	public String audio = "";

	public String pubTime = "";

	public int answerCount = 0;

	public int afterClassType = -1;

	public boolean top = false;

	public boolean isPoster = false;

	public boolean isFavorited = false;
}
