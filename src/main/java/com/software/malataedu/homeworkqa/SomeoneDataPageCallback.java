/*
 * Takes one page for a SomeoneDataActivity tab loader. It stores whether more pages remain,
 * advances pageNo and appends the items to the loader's data, then hands the whole list to the
 * loader's callback if one is set. Failure only shows a toast.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

final class SomeoneDataPageCallback implements QaApi.ResponseCallback {
    final SomeoneDataActivity.TabLoader tabLoader;

    SomeoneDataPageCallback(SomeoneDataActivity.TabLoader tabLoader) {
        this.tabLoader = tabLoader;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        ListResult result = (ListResult) responseObj;
        this.tabLoader.needsLoad = result.hasMore;
        tabLoader.pageNo = tabLoader.pageNo + 1;
        // With null items, needsLoad and pageNo still change, but the callback is not called.
        if (result.items != null) {
            this.tabLoader.data.addAll(result.items);
            if (this.tabLoader.callback != null) {
                this.tabLoader.callback.onLoaded(this.tabLoader.data);
            }
        }
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.tabLoader.activity, R.string.network_is_not_work);
    }
}
