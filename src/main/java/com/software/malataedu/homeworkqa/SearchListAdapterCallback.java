/*
 * Builds each row of the search result list as a web view that shows the item's name as HTML. When
 * the last row is drawn and loading is allowed, it starts loading the next page.
 */
package com.software.malataedu.homeworkqa;

import android.view.LayoutInflater;
import android.view.View;

import com.software.malataedu.homeworkqa.common.ItemData;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.view.MyWebView;

final class SearchListAdapterCallback implements ItemViewAdapter.ViewProvider {

	final SearchListActivity activity;

	SearchListAdapterCallback(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View provideView(int position, View contentView) {
		ItemData item = (ItemData) (activity.searchResult.items.get(position));
		String html = item.name.toString();

		// A row is inflated only when no recycled view is passed in; a recycled row gets its tag,
		// listener and content replaced.
		if (contentView == null) {
			contentView = LayoutInflater.from(activity).inflate(
					R.layout.searlist_item, null);
		}

		MyWebView webView = (MyWebView) contentView
				.findViewById(R.id.webview_item);
		webView.setTag(item);
		webView.setClickable(true);
		webView.setEnabled(true);
		webView.setOnTouchListener(new SearchListItemTouchListener(this));
		webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8",
				null);

		// Example: with 20 rows, drawing position 19 gives 20 <= 20, which triggers a load if
		// loadEnabled is set.
		if (activity.adapter.getCount() <= position + 1 && activity.loadEnabled) {
			activity.loadResults();
		}

		return contentView;
	}

}
