/*
 * Handles the server reply to posting an answer from AnswerDetailActivity. On success the loading
 * animation is reset, and the response is passed to handleAnswerSubmitted only when
 * CommonUtils.isDebugEnabled is set; otherwise the user is told the answer is under review.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class AnswerSubmitCallback implements QaApi.ResponseCallback {
    final AnswerDetailActivity activity;

    AnswerSubmitCallback(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        this.activity.resetLoadingAnim();
        // With the flag off, the response object is ignored and only the auditing toast is shown.
        if (CommonUtils.isDebugEnabled) {
            CommonUtils.showToastByResId(this.activity.context, R.string.answer_question_success);
            AnswerDetailActivity.handleAnswerSubmitted(this.activity, responseObj);
            return;
        }
        CommonUtils.showToastByResId(this.activity.context, R.string.answer_question_auditing);
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.activity.context, R.string.answer_question_failed);
    }
}
