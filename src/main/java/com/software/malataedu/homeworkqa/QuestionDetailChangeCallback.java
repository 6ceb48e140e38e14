/*
 * Runs after a question edit is sent, clearing the input and, in debug mode, showing the returned
 * supplements.
 */
package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Handles the result of changing a question, and replaces the supplement list in place.
 */
final class QuestionDetailChangeCallback implements QaApi.ResponseCallback {
	final QuestionDetailActivity activity;

	QuestionDetailChangeCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		activity.resetInput();
		if(CommonUtils.isDebugEnabled) {
			CommonUtils.showToastByResId(activity.context, R.string.change_question_success);
			// A null result still shows the success toast but leaves the list and scroll position
			// unchanged.
			if(null != data) {
				ArrayList<FeedEntry> result = (ArrayList<FeedEntry>) data;
				// When no list exists yet, the result list itself is stored. Otherwise the
				// existing list object keeps its identity and only its contents change.
				if(null == activity.question.supplements) {
					activity.question.supplements = result;
				} else {
					activity.question.supplements.clear();
					activity.question.supplements.addAll(result);
				}
				activity.adapter.notifyDataSetChanged();
				// Scrolls back to the top after the supplements are replaced.
				activity.listView.setSelection(0);
			}
		} else {
			// When debug is off, the change is reported as under review and no supplements are
			// updated.
			CommonUtils.showToastByResId(activity.context, R.string.change_question_auditing);
		}
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.context, R.string.change_question_failed);
	}

}
