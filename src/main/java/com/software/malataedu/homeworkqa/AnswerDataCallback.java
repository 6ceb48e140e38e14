package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionDetail;

/**
 * Merges a page of question detail: the first or refresh response replaces the answers, later
 * pages append.
 */
final class AnswerDataCallback implements QaApi.ResponseCallback {
    final AnswerDetailActivity activity;

    AnswerDataCallback(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        QuestionDetail detail = (QuestionDetail) responseObj;
        // pageNo 0 with an existing detail is a refresh: the object is kept, its question is
        // replaced and the answers are reloaded in place.
        if (this.activity.detail == null || (this.activity.detail != null && this.activity.pageNo == 0)) {
            if (this.activity.detail != null) {
                this.activity.detail.question = detail.question;
                this.activity.detail.comments.clear();
                this.activity.detail.comments.addAll(detail.comments);
            } else {
                this.activity.detail = detail;
            }
            // The adopt button is shown only when the question status is not -1, the question is editable
            // and the login type is not the default.
            if (-1 != this.activity.detail.question.status && this.activity.detail.editable && !AppSettings.isDefaultLoginType()) {
                AnswerDetailActivity.showAdoptButton(this.activity);
            } else {
                AnswerDetailActivity.hideAdoptButton(this.activity);
            }
            AnswerDetailActivity.renderAnswers(this.activity);
        } else if (detail.comments != null) {
            this.activity.detail.comments.addAll(detail.comments);
        }
        this.activity.hasNext = detail.hasNext;
        // pageNo counts pages received; the next request uses this value.
        this.activity.pageNo++;
        AnswerDetailActivity.updatePageState(this.activity);
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.activity.context, R.string.network_is_not_work);
    }
}
