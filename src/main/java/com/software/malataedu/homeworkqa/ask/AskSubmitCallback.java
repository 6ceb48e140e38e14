/*
 * Handles the result of the question post that QuestionAskFragment.submitQuestion starts, with the
 * fragment as owner. On success it shows a toast, takes the chosen reward off the current user's
 * coin balance and clears every part of the form: text, reward, @ list, photo and recording. When
 * CommonUtils.isDebugEnabled is set it also opens the new question's detail screen. On failure it
 * turns the submit button back on, since submitQuestion turned it off, and shows a failure toast.
 */
package com.software.malataedu.homeworkqa.ask;

import android.content.Intent;

import com.software.malataedu.homeworkqa.QuestionDetailActivity;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class AskSubmitCallback implements QaApi.ResponseCallback {
    final QuestionAskFragment owner;

    AskSubmitCallback(QuestionAskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int id, Object data) {
        if (CommonUtils.isDebugEnabled) {
            CommonUtils.showToastByResId(owner.context, R.string.question_ask_success);
        } else {
            CommonUtils.showToastByResId(owner.context, R.string.question_ask_auditing);
        }

        // The cast is unchecked, so the success payload must be the new question's id; it is only
        // used for the detail screen below.
        int questionId = (Integer) data;
        
        // 提交成功，更新学币余额。
        if (owner.rewardTotal != 0) {
            // rewardTotal still holds the amount that was posted, so this has to run before it is
            // zeroed below; e.g. a balance of 100 with a reward of 30 leaves 70.
            AppSettings.currentUser.totalCoin = AppSettings.currentUser.totalCoin - owner.rewardTotal;
        }

        // 清空所有数据
        owner.searchEdit.setText(null);
        owner.rewardTotal = 0;
        owner.clearRewardSelection();
        owner.rewardButton.reset();

        if (owner.xuebaList != null) {
            owner.xuebaList.clear();
        }
        if (owner.xuebaContainer != null) {
            owner.xuebaContainer.removeAllViews();
        }
        owner.askOtherButton.reset();

        owner.hasPhoto = false;
        // The bitmap is recycled only when present and not already recycled, and the field is
        // nulled so no later code draws the recycled bitmap.
        if (owner.photo != null && !owner.photo.isRecycled()) {
            owner.photo.recycle();
            owner.photo = null;
        }
        owner.photoButton.setIcon(null);
        owner.updateSubmitState();

        owner.hasRecord = false;
        owner.recordPath = null;
        owner.recordButton.setIcon(null);
        owner.updateSubmitState();

        // 进入问题详情
        if (CommonUtils.isDebugEnabled) {
            Intent intent = new Intent();
            intent.putExtra("question_id", questionId);
            intent.setClass(owner.getActivity(), QuestionDetailActivity.class);
            owner.getActivity().startActivity(intent);
        }
    }

    @Override
    public final void onFailure(int id, Object data) {
        if (owner.stateListener != null) {
            owner.stateListener.setEnabled(true);
        }
        CommonUtils.showToastByResId(owner.context, R.string.question_ask_failed);
    }
}
