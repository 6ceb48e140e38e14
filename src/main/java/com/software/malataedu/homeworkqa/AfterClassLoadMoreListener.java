package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.RefreshListView;

/**
 * The after-class list's footer asks for the next page of its channel.
 */
final class AfterClassLoadMoreListener implements RefreshListView.OnLoadMoreListener {
	final AfterClassActivity.AfterClassState owner;

	AfterClassLoadMoreListener(AfterClassActivity.AfterClassState owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {
		// The footer enters load-more state first; loadMore may then send nothing if no page is
		// due.
		owner.listView.setRefreshState(RefreshListView.MODE_LOAD_MORE);
		owner.loadMore();
	}
}
