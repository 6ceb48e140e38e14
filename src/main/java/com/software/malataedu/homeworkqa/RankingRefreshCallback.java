/*
 * Handles a pull-down refresh on a ranking section. It re-enables loading and resets the page to 0
 * before loading, so the reply replaces the existing rows instead of appending to them.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.RefreshListView;

final class RankingRefreshCallback implements RefreshListView.OnRefreshListener {
    final RankingActivity.RankingSection rankingSection;

    RankingRefreshCallback(RankingActivity.RankingSection section) {
        rankingSection = section;
    }

    @Override
    public final void onRefresh() {
        rankingSection.needsLoad = true;
        rankingSection.page = 0;
        rankingSection.listView.setRefreshState(RefreshListView.MODE_REFRESH);
        rankingSection.loadData();
    }

}
