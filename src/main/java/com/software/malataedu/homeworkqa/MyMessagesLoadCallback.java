/*
 * Receives one page of messages from QaApi, merges it into the activity's pageResult, updates the
 * paging fields and redraws through showMessages.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

final class MyMessagesLoadCallback implements QaApi.ResponseCallback {
	final MyMessagesActivity activity;

	MyMessagesLoadCallback(MyMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		final ListResult listResult = (ListResult) data;
		// The first result becomes pageResult itself. After that, page 0 clears and refills the
		// list in place, and any later page appends.
		if(activity.pageResult == null) {
			activity.pageResult = listResult;
		} else if(activity.page == 0) {
			activity.pageResult.items.clear();
			activity.pageResult.items.addAll(listResult.items);
		} else {
			activity.pageResult.items.addAll(listResult.items);
		}
		activity.canLoad = listResult.hasMore;
		// page advances only on success. A failure leaves page and canLoad unchanged, so the next
		// request asks for the same page again.
		activity.page++;
		MyMessagesActivity.showMessages(activity);
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.context, R.string.network_is_not_work);
	}

}
