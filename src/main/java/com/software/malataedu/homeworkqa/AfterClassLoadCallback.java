package com.software.malataedu.homeworkqa;

import android.view.View;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.RefreshListView;

import java.util.ArrayList;

/**
 * Handles one page of the after-class list: merges it into the owner's items, toggles the
 * empty-state text and builds the list view and adapter lazily on the first non-empty page.
 */
final class AfterClassLoadCallback implements QaApi.ResponseCallback {
    final AfterClassActivity.AfterClassState owner;

    AfterClassLoadCallback(AfterClassActivity.AfterClassState owner) {
        this.owner = owner;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        ListResult result = (ListResult) responseObj;
        // The list is created on the first response; a later response with pageNo 0 is a refresh,
        // so old items are dropped before the new page is added.
        if (this.owner.items == null) {
            this.owner.items = new ArrayList();
        } else if (this.owner.pageNo == 0) {
            this.owner.items.clear();
        }
        // pageNo counts pages received, so after the first response it is 1 and the next clear
        // only happens if something resets it to 0.
        this.owner.pageNo++;
        this.owner.hasMore = result.hasMore;
        // A page with null items still advances pageNo and updates hasMore.
        if (result.items != null) {
            this.owner.items.addAll(result.items);
        }
        TextView emptyView = (TextView) owner.rootView.findViewById(R.id.txtview_afterclass_noinfo_id);
        // Empty result: show the no-info text and stop, leaving any existing list untouched.
        if (owner.items == null || owner.items.size() == 0) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.afterclass_hava_no_info);
                return;
            }
            return;
        }
        // The empty text is hidden once there is data.
        if (View.GONE != emptyView.getVisibility()) {
            emptyView.setVisibility(View.GONE);
        }
        // The list view is looked up and wired only once, so listeners are not attached again on
        // later pages.
        if (owner.listView == null) {
            owner.listView = (RefreshListView) owner.rootView.findViewById(R.id.listview_afterclass_id);
            owner.listView.setVisibility(View.VISIBLE);
            owner.listView.initFooterView();
            owner.listView.setRefreshState(0);
            owner.listView.setOnItemClickListener(new PostItemClickListener(owner));
            owner.listView.setOnLoadMoreListener(new AfterClassLoadMoreListener(owner));
        }
        // The adapter is created on the first non-empty page; every page then sets whether the
        // footer may load more.
        if (owner.adapter == null) {
            owner.adapter = new ItemViewAdapter(owner.items, new AfterClassViewProvider(owner));
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.notifyDataSetChanged();
        }
        // Every page ends like a load-more, also one that the last row asked for, so the footer
        // shows whether more remain.
        owner.listView.setRefreshState(RefreshListView.MODE_LOAD_MORE);
        owner.listView.onRefreshComplete(!owner.hasMore);
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        CommonUtils.showToastByResId(this.owner.context, R.string.network_is_not_work);
    }
}
