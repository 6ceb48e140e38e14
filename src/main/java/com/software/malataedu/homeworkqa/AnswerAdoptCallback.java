/*
 * Handles the server reply to adopting an answer in AnswerDetailActivity. On success it calls
 * onAdoptSucceeded, shows a confirmation toast and hides the adopt button. On failure it only
 * shows a toast and leaves the button as it was.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class AnswerAdoptCallback implements QaApi.ResponseCallback {
    final AnswerDetailActivity activity;

    AnswerAdoptCallback(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        AnswerDetailActivity.onAdoptSucceeded(this.activity);
        CommonUtils.showToastByResId(this.activity.context, R.string.caina_success);
        AnswerDetailActivity.hideAdoptButton(this.activity);
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.activity.context, R.string.caina_failed);
    }
}
