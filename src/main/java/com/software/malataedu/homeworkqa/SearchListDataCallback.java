/*
 * Merges a page of search results into the search activity. The first reply becomes the result
 * list itself, a page 0 reply replaces the rows, and later replies append. Each success advances
 * the page, takes loadEnabled from hasMore and redraws the list.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

final class SearchListDataCallback implements QaApi.ResponseCallback {

	final SearchListActivity activity;

	SearchListDataCallback(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int arg0, Object data) {
		ListResult result = (ListResult) data;
		if (activity.searchResult == null) {
			activity.searchResult = result;
		} else if (activity.page == 0) {
			activity.searchResult.items.clear();
			activity.searchResult.items.addAll(result.items);
		} else {
			activity.searchResult.items.addAll(result.items);
		}

		activity.loadEnabled = result.hasMore;
		activity.page++;
		activity.showResults();
	}

	@Override
	public final void onFailure(int arg0, Object arg1) {
		CommonUtils.showToastByResId(activity.appContext, R.string.can_not_find_data);
	}

}
