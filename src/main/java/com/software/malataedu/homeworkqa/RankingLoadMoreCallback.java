package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.RefreshListView;

final class RankingLoadMoreCallback implements RefreshListView.OnLoadMoreListener {
    final RankingActivity.RankingSection rankingActivityAdapter;

    RankingLoadMoreCallback(RankingActivity.RankingSection section) {
        rankingActivityAdapter = section;
    }

    @Override
    public final void onLoadMore() {
        rankingActivityAdapter.listView.setRefreshState(RefreshListView.MODE_LOAD_MORE);
        rankingActivityAdapter.loadData();
    }

}
