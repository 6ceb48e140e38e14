/*
 * Handles the server reply to toggling a question's favourite flag. The flag's current value in
 * the question detail tells which request was made. onSuccess flips the flag and records whether
 * the change was a cancel. onFailure only picks the matching failure message.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.CommonUtils;

final class QuestionDetailFavouriteCallback implements QaApi.ResponseCallback {
    final QuestionDetailActivity activity;

    QuestionDetailFavouriteCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int arg0, Object arg1) {
        // Not yet a favourite means the request added it, so cancelChanged ends false for an add
        // and true for a removal.
        if (!activity.question.detail.favourite) {
            CommonUtils.showToastByResId(activity.appContext, R.string.favourite_success);
            activity.question.detail.favourite = true;
            activity.cancelChanged = false;
            return;
        }

        CommonUtils.showToastByResId(activity.appContext, R.string.favourite_cancel_success);
        activity.question.detail.favourite = false;
        activity.cancelChanged = true;
    }

    @Override
    public final void onFailure(int arg0, Object arg1) {
        if (!activity.question.detail.favourite) {
            CommonUtils.showToastByResId(activity.appContext, R.string.favourite_failed);
            return;
        }

        CommonUtils.showToastByResId(activity.appContext, R.string.favourite_cancel_failed);
    }

}
