/*
 * Merges a page of answers from QaApi into AnswerFragment's list and advances its paging state.
 * Page 0 replaces the list and later pages append to it.
 */
package com.software.malataedu.homeworkqa.ask;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.ListResult;
import com.software.malataedu.homeworkqa.common.QaApi;

import java.util.ArrayList;

final class ListDataCallback implements QaApi.ResponseCallback
{
	final AnswerFragment owner;
	
	ListDataCallback(AnswerFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int requestCode, Object obj)
	{
		ListResult result = (ListResult) obj;

		// A missing list is created fresh. Otherwise page 0, as set by RefreshCallback or
		// RefreshClickListener, clears the old rows before the new ones are added.
		if (null == owner.answers)
		{
			owner.answers = new ArrayList<>();
		}
		else if (0 == owner.pageNumber)
		{
			owner.answers.clear();
		}

		if (result.items != null)
		{
			owner.answers.addAll(result.items);
		}

		owner.hasMore = result.hasMore;
		// pageNumber counts pages received, so after the first success it is 1 and later results
		// append instead of clearing.
		++owner.pageNumber;

		owner.refreshAnswerList();
	}

	@Override
	public void onFailure(int requestCode, Object obj)
	{
		// Ends the refresh indicator, passing whether no more pages remain.
		owner.answerList.onRefreshComplete(!owner.hasMore);
		CommonUtils.showToastByResId(owner.context, R.string.network_is_not_work);
	}
}
