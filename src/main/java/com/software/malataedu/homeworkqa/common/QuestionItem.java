/*
 * Question list item that adds status, reward, answer count and several flags to QuestionBase,
 * plus a helper that turns status and reward into display text.
 */
package com.software.malataedu.homeworkqa.common;

import android.content.res.Resources;

import com.software.malataedu.homeworkqa.R;

public class QuestionItem extends QuestionBase
{
	public int status = 0;
	
	public int rewardPoints = 0;
	
	public int answerCount = 0;
	
	public boolean isTop = false;
	
	public boolean isBest = false;
	
	public boolean isPrivate = false;
	
	public boolean isFavorited = false;
	
	public boolean isAsker = false;
	
	public boolean voiceAnswer = false;
	
	public static String getStatusText(Resources resources, int status, int rewardPoints)
	{
		String text = "";
		
		// Status -1 wins over any reward and gives the resolved text. Otherwise status 2 or a
		// positive reward gives the reward text with the points, e.g. status 0 with 5 points
		// yields the reward label followed by "(5)". Any other case returns an empty string.
		if (-1 == status)
		{
		    text = resources.getString(R.string.question_status_resolved);
		}
		else if (2 == status || rewardPoints > 0)
		{
		    text = resources.getString(R.string.question_status_reward) + "(" + 
		           String.valueOf(rewardPoints) + ")";
		}
		
		return text;
	}
}
