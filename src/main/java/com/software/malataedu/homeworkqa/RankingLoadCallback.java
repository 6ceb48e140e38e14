/*
 * Merges one page of ranking results into a ranking section. A page 0 reply replaces the current
 * rows and later pages append. The section's page counter and needsLoad flag decide whether more
 * pages are requested.
 */
package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

final class RankingLoadCallback implements QaApi.ResponseCallback {

    final RankingActivity.RankingSection rankingSection;

    RankingLoadCallback(RankingActivity.RankingSection section) {
        rankingSection = section;
    }

    @Override
    public final void onSuccess(int arg0, Object data) {
        ListResult listResult = (ListResult)data;
        rankingSection.needsLoad = listResult.hasMore;
        // A reply without items leaves the rows and page counter unchanged, and needsLoad still
        // follows hasMore from the line above.
        if (listResult.items != null) {
            if (rankingSection.items == null) {
                rankingSection.items = new ArrayList<>();
            } else if (rankingSection.page == 0) {
                rankingSection.items.clear();
            }

            // Example: if page is 9 before this reply, it becomes 10, so hasMore is forced false
            // and no eleventh page is requested.
            rankingSection.page++;
            // stop paging after ten pages
            if (10 <= rankingSection.page) {
                listResult.hasMore = false;
            }

            rankingSection.needsLoad = listResult.hasMore;
            rankingSection.items.addAll(listResult.items);
            rankingSection.refreshView();
        }
    }

    @Override
    public final void onFailure(int arg0, Object arg1) {
        CommonUtils.showToastByResId(rankingSection.context, R.string.network_is_not_work);
        rankingSection.needsLoad = false;
    }

}
