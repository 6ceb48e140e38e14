package com.software.malataedu.homeworkqa.common;

import java.util.ArrayList;

/**
 * A post with one page of its comments.
 */
public final class PostDetail
{
	public int count = 0;

	public int curNum = 0;

	public boolean hasMore = false;

	public boolean favourite = false;

	public String authorName = "";

	/** True when the post is the current user's. */
	public boolean editable = false;

	/** The post first, then its comments. */
	public ArrayList replies = null;
}
