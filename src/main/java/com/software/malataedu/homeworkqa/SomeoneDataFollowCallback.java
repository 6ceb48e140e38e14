/*
 * Handles the server reply to following or unfollowing the shown user. The current followed flag
 * tells which request succeeded. onSuccess restyles the follow button, flips the flag and sets
 * stateChanged. A failure only shows a network toast and leaves the button unchanged.
 */
package com.software.malataedu.homeworkqa;

import android.graphics.drawable.Drawable;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class SomeoneDataFollowCallback implements QaApi.ResponseCallback {
    final SomeoneDataActivity activity;

    SomeoneDataFollowCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int arg0, Object arg1) {
        if (!activity.user.followed) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.img_tick_gray);
            // setCompoundDrawables uses the bounds already on the drawable, so they are set to its
            // minimum size first; without them the tick icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            activity.followButton.setCompoundDrawables(drawable, null, null, null);
            activity.followButton.setTextColor(activity.invalidColor);

            activity.followButton.setText(R.string.detail_guanzhu_select);
            activity.followButton.setBackgroundResource(R.drawable.img_circle_gray);

            activity.user.followed = true;
            activity.stateChanged = true;
        } else {
            // Unfollowing removes the tick and brings back the green background and the valid text
            // colour.
            activity.followButton.setCompoundDrawables(null, null, null, null);
            activity.followButton.setTextColor(activity.validColor);

            activity.followButton.setText(R.string.detail_guanzhu_normal);
            activity.followButton.setBackgroundResource(R.drawable.img_circle_green);

            activity.user.followed = false;
            activity.stateChanged = true;
        }
    }

    @Override
    public final void onFailure(int arg0, Object arg1) {
        CommonUtils.showToastByResId(activity.appContext, R.string.network_is_not_work);
    }

}
