/*
 * Base record of the fields shared by question-like list items: title, time, image and audio
 * links, grade, subject and item ids.
 */
package com.software.malataedu.homeworkqa.common;

public class QuestionBase
{
	public String pictureUrl;
	
	public String title;
	
	public String pubTime;
	
	public String imageUrl;
	
	public String audioUrl;
	
	public int grade;
	
	public int gradeScore;
	
	public int subjectId;
	
	public int itemId;
}
