package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

final class RankingLoadCallback implements QaApi.ResponseCallback {

    final RankingActivity.RankingSection rankingActivityAdapter;

    RankingLoadCallback(RankingActivity.RankingSection section) {
        rankingActivityAdapter = section;
    }

    @Override
    public final void onSuccess(int arg0, Object data) {
        ListResult listResult = (ListResult)data;
        rankingActivityAdapter.needsLoad = listResult.hasMore;
        if (listResult.items != null) {
            if (rankingActivityAdapter.items == null) {
                rankingActivityAdapter.items = new ArrayList<>();
            } else if (rankingActivityAdapter.page == 0) {
                rankingActivityAdapter.items.clear();
            }

            rankingActivityAdapter.page++;
            // stop paging after ten pages
            if (10 <= rankingActivityAdapter.page) {
                listResult.hasMore = false;
            }

            rankingActivityAdapter.needsLoad = listResult.hasMore;
            rankingActivityAdapter.items.addAll(listResult.items);
            rankingActivityAdapter.refreshView();
        }
    }

    @Override
    public final void onFailure(int arg0, Object arg1) {
        CommonUtils.showToastByResId(rankingActivityAdapter.context, R.string.network_is_not_work);
        rankingActivityAdapter.needsLoad = false;
    }

}
