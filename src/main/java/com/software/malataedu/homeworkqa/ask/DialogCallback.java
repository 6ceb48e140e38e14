/*
 * Receives the filter dialog's result for AnswerFragment. Confirmed choices are written into the
 * fragment's filter fields and applied, and dismissal plays the reverse rotation on the filter
 * button.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.dialog.SelectSubjectDialog;

final class DialogCallback implements SelectSubjectDialog.DialogListener
{
	final DialogOpenClickListener owner;
	
	DialogCallback(DialogOpenClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onFilterConfirmed(boolean rewarded, boolean answered, int gradeIndex, int subjectIndex)
	{
		// All four fields are set before applyFilter runs, so it sees the whole new selection at
		// once.
		owner.owner.answeredOnly = answered;
		owner.owner.rewardedOnly = rewarded;
		owner.owner.gradeFilter = gradeIndex;
		owner.owner.subjectFilter = subjectIndex;
		owner.owner.applyFilter();
	}

	@Override
	public void onDismissed()
	{
		// Undoes the rotate animation that DialogOpenClickListener plays when it opens the dialog.
		Animation rotate = AnimationUtils.loadAnimation(owner.owner.context, R.anim.rotate_reverse);
		owner.owner.filterButton.startAnimation(rotate);
	}
	
	@Override
	public void onSubjectSelected(int current, int max)
	{
		
	}
}
