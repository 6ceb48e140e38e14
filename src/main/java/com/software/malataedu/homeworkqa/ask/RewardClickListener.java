/*
 * Handles every button in the reward popup that QuestionAskFragment.showRewardPopup builds,
 * telling them apart by view tag. A String tag closes the popup, and for cancel the selection is
 * dropped first; an Integer tag toggles one reward amount. After each toggle the remaining balance
 * and the reward button are refreshed.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.View;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.view.MyRightCustomHorizontalButton;

final class RewardClickListener implements View.OnClickListener {
    final QuestionAskFragment owner;

    RewardClickListener(QuestionAskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            // Cancel drops every pick; confirm only closes and keeps rewardTotal and
            // rewardSelected.
            if ("cancel".equals(tag)) {
                int totalCoin = AppSettings.currentUser.totalCoin;
                
                owner.clearRewardSelection();
                owner.showTotalCoin(totalCoin);
                owner.updateRewardButton();
            }

            owner.rewardPopup.dismiss();
            // Nulled so the fragment's field is non-null only while a popup is shown.
            owner.rewardPopup = null;

        } else if (tag instanceof Integer) {
            int index = ((Integer) tag).intValue();
            int totalCoin = AppSettings.currentUser.totalCoin;
            
            MyRightCustomHorizontalButton target = (MyRightCustomHorizontalButton) v;
            
            // A tap deselects a chosen amount, or selects it only if it fits the balance left;
            // e.g. with 40 coins and 30 already chosen, 10 can be added but 20 is ignored without
            // a message.
            if (owner.rewardSelected[index]) {
                /*
                 * 已选择的，再次点击变为不选
                 */
                target.setRightText(null, false);
                owner.rewardSelected[index] = false;
                owner.rewardTotal = owner.rewardTotal - owner.rewardValues[index];

            } else if (owner.rewardValues[index] <= (totalCoin - owner.rewardTotal)) {
                /*
                 * 没选择过，并且当前余额足够，直接选择
                 */
                target.setRightText(null, true);
                owner.rewardSelected[index] = true;
                owner.rewardTotal = owner.rewardTotal + owner.rewardValues[index];
            }

            // Also runs for ignored taps, so the display always matches rewardTotal.
            owner.showTotalCoin(totalCoin);
            owner.updateRewardButton();
        }
    }
}
