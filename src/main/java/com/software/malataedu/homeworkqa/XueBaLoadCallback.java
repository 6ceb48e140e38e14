package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Appends one page of candidate users and refreshes the list.
 */
final class XueBaLoadCallback implements QaApi.ResponseCallback {
    final XueBaActivity activity;

    XueBaLoadCallback(XueBaActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        ListResult result = (ListResult) responseObj;
        this.activity.needLoad = result.hasMore;
        // addAll throws if items is null, so this path expects a non-null list on every success.
        this.activity.dataList.addAll(result.items);
        XueBaActivity.refreshListView(this.activity);
        // pageIndex advances after the refresh, so refreshListView still sees the index of the page
        // just loaded; the next page follows while the server has more.
        this.activity.pageIndex++;
        if (this.activity.needLoad) {
            QaApi.getFriends(this.activity, this.activity.pageIndex, this);
        }
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.activity.appContext, R.string.network_is_not_work);
        // Clearing needLoad after a failure stops further automatic page requests.
        this.activity.needLoad = false;
    }
}
