/*
 * Opens the filter dialog when the filter button is tapped. The dialog is seeded with
 * AnswerFragment's current filter values and gets a DialogCallback that writes the user's choices
 * back, while the button plays a rotate animation.
 */
package com.software.malataedu.homeworkqa.ask;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.dialog.FilterDialog;

final class DialogOpenClickListener implements View.OnClickListener
{
	final AnswerFragment owner;
	
	DialogOpenClickListener(AnswerFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		// A new dialog is built on every tap and kept in owner.filterDialog, replacing any earlier
		// one.
		owner.filterDialog = FilterDialog.newInstance("test", owner.rewardedOnly, owner.answeredOnly, owner.gradeFilter, owner.subjectFilter, new DialogCallback(this));
		owner.filterDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
		
		Animation rotate = AnimationUtils.loadAnimation(owner.context, R.anim.rotate);
		// The dialog is shown through the child fragment manager, so it is attached to
		// AnswerFragment rather than directly to the activity.
		FragmentTransaction ft = owner.getChildFragmentManager().beginTransaction();

		rotate.setAnimationListener(new RotateAnimationListener(this));
		
		owner.filterButton.startAnimation(rotate);
		owner.filterDialog.show(ft, "dialog");
	}
}
