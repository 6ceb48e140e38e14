/*
 * Handles a pull-up on a ranking section's list by putting the list view into load-more mode and
 * then asking the section to load its next page.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.RefreshListView;

final class RankingLoadMoreCallback implements RefreshListView.OnLoadMoreListener {
    final RankingActivity.RankingSection rankingSection;

    RankingLoadMoreCallback(RankingActivity.RankingSection section) {
        rankingSection = section;
    }

    @Override
    public final void onLoadMore() {
        rankingSection.listView.setRefreshState(RefreshListView.MODE_LOAD_MORE);
        rankingSection.loadData();
    }

}
