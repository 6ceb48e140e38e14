/*
 * Shows the outcome of reporting a post from SomeonePostActivity as a success or failure toast.
 * The request id and response object are not read, and no activity state changes.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class PostReportResultCallback implements QaApi.ResponseCallback {
    final SomeonePostActivity activity;

    PostReportResultCallback(SomeonePostActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.activity.context, R.string.report_success);
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.activity.context, R.string.report_failed);
    }
}
