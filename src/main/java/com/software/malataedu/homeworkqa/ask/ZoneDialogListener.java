/*
 * Handles the avatar source dialog that ZoneFragment opens when the head image is tapped. Option 1
 * starts the camera and option 2 the gallery, and closing the dialog undoes the dim animation.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.view.OptionDialog;

final class ZoneDialogListener implements OptionDialog.OptionDialogListener
{
	final ZoneFragment owner;
	
	ZoneDialogListener(ZoneFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onOptionSelected(int selected)
	{
		// Results for 8193 and 8194 go to ZoneFragment.onActivityResult, which then starts a crop.
		// Any other option starts nothing.
		if (1 == selected)
		{
			Intent intent = PhotoHelper.createCameraIntent();
			owner.startActivityForResult(intent, 8193);
		}
		else if (2 == selected)
		{
			Intent intent = PhotoHelper.createPickImageIntent();
			owner.startActivityForResult(intent, 8194);
		}
	}
	
	@Override
	public void onDismiss()
	{
		owner.playAnimation(R.anim.alpha_reverse);
	}
}
