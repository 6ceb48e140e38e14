/*
 * Merges each loaded page of question detail into activity.question, then updates shouldLoad and
 * curPage and redraws through showAnswers.
 */
package com.software.malataedu.homeworkqa;

import java.util.ArrayList;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.QuestionData;

final class QuestionDetailLoadCallback implements QaApi.ResponseCallback {
	final QuestionDetailActivity activity;

	QuestionDetailLoadCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		QuestionData questionData = (QuestionData) data;
		// The first load, or curPage 0 (a refresh), replaces the header and answers. Any later
		// load only appends replies.
		if(activity.question == null || (activity.question != null && 0 == activity.curPage)) {
			if(activity.question == null) {
				// Example: on the first load, question is null, so the whole result is stored and
				// curPage goes from 0 to 1. The next load takes the append path.
				activity.question = questionData;
			} else {
				// On a refresh, fields are copied into the existing object instead of replacing
				// it, so code holding activity.question keeps the same instance.
				activity.question.pageCount = questionData.pageCount;
				activity.question.currentPage = questionData.currentPage;
				activity.question.loading = questionData.loading;
				activity.question.selected = questionData.selected;
				activity.question.refreshing = questionData.refreshing;
				activity.question.hasMore = questionData.hasMore;
				activity.question.subject = questionData.subject;
				// Replies are always cleared and refilled on a refresh, and the existing replies
				// list must be non-null.
				activity.question.replies.clear();
				activity.question.replies.addAll(questionData.replies);
				// When a refresh returns no answers, the old answers stay as they were.
				if(null != questionData.answers) {
					if(null == activity.question.answers) {
						activity.question.answers = new ArrayList<FeedEntry>();
					} else {
						activity.question.answers.clear();
					}
					activity.question.answers.addAll(questionData.answers);
				}
			}
		} else {
			// The append path adds only answers, and it needs both answer lists to be non-null.
			activity.question.answers.addAll(questionData.answers);
		}
		// shouldLoad follows the server's hasMore.
		activity.shouldLoad = questionData.hasMore;
		// curPage counts the loads, so after the first one further calls take the append path.
		activity.curPage++;
		activity.showAnswers();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToastByResId(activity.context, R.string.network_is_not_work);
	}

}
