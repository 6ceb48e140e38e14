package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.RefreshListView;

final class RankingRefreshCallback implements RefreshListView.OnRefreshListener {
    final RankingActivity.RankingSection rankingActivityAdapter;

    RankingRefreshCallback(RankingActivity.RankingSection section) {
        rankingActivityAdapter = section;
    }

    @Override
    public final void onRefresh() {
        rankingActivityAdapter.needsLoad = true;
        rankingActivityAdapter.page = 0;
        rankingActivityAdapter.listView.setRefreshState(RefreshListView.MODE_REFRESH);
        rankingActivityAdapter.loadData();
    }

}
