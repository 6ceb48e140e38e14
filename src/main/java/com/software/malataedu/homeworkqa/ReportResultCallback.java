/*
 * Shows the outcome of a report sent from SomeoneDataActivity as a success or failure toast, using
 * the activity's context. The request id and response object are not read, and nothing else
 * changes.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class ReportResultCallback implements QaApi.ResponseCallback {
    final SomeoneDataActivity activity;

    ReportResultCallback(SomeoneDataActivity activity) {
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
