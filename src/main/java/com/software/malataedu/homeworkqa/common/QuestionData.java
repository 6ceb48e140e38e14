/*
 * Mutable state for one question: its subject entry, reply, answer and supplement lists, paging
 * counters, loading and refresh flags, and a QuestionDetail created up front so it is not null
 * after construction.
 */
package com.software.malataedu.homeworkqa.common;

import java.util.ArrayList;

public final class QuestionData 
{
	public FeedEntry subject;
	public ArrayList replies;
	public ArrayList answers;
	
	public int currentPage = 0;
	public int pageCount = 0;
	
	public boolean loading = false;
	public boolean refreshing = false;
	public boolean hasMore = false;
	public boolean selected = false;
	
	public boolean isAsker = false;
	public int count = 0;
	public int curNum = 0;
	public ArrayList supplements;
	public QuestionDetail detail = new QuestionDetail();
}
