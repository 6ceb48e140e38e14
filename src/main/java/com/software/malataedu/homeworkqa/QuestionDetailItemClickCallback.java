/*
 * Routes every tap inside the question detail list. Action buttons change the tapped FeedEntry in
 * place, set the activity's successMsgId and failureMsgId, and call QaApi with the shared
 * detailCallback, which later reads those ids to choose its toast.
 */
package com.software.malataedu.homeworkqa;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;
import com.software.malataedu.homeworkqa.common.QaApi;

/**
 * Handles taps inside question detail: an Integer is a user, a String is an image, a TextView is
 * an action button, and a RelativeLayout plays its voice note.
 */
final class QuestionDetailItemClickCallback implements ItemClickDispatcher.ItemClickCallback {
	final QuestionDetailActivity activity;

	QuestionDetailItemClickCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(Object data) {
		if(data instanceof Integer) {
			Intent intent = new Intent();
			intent.putExtra("user_id", (Integer) data);
			intent.setClass(activity, SomeoneDataActivity.class);
			activity.startActivity(intent);
		} else if(data instanceof String) {
			Intent intent = new Intent();
			intent.putExtra("image_url", (String) data);
			intent.setClass(activity, PreviewBitmapActivity.class);
			activity.startActivity(intent);
		} else if(data instanceof TextView) {
			// Users with the default login type get a toast and no action. Returning here also
			// skips the redraw below.
			if(AppSettings.isDefaultLoginType()) {
				CommonUtils.showToastByResId(activity.context, R.string.logged_can_use_this);
				return;
			}
			int viewId = ((TextView) data).getId();
			// Each action button's tag must be an Integer row position in the adapter. Otherwise
			// the cast throws.
			int position = (Integer) ((TextView) data).getTag();
			FeedEntry answerItem = (FeedEntry) activity.adapter.getItem(position);
			if(R.id.txtview_detail_guanzhu_id == viewId) {
				// The flag is flipped before the request, so the redraw below shows the new state
				// at once, and only the toast reports the server's answer. For example, followed
				// false becomes true and calls followUser.
				answerItem.followed = !answerItem.followed;
				if(answerItem.followed) {
					// The message ids must be set before the request, because detailCallback reads
					// them when the response arrives.
					activity.successMsgId = R.string.follower_success;
					activity.failureMsgId = R.string.follower_failed;
					QaApi.followUser(activity, answerItem.userId, activity.detailCallback);
				} else {
					activity.successMsgId = R.string.follower_cancel_success;
					activity.failureMsgId = R.string.follower_cancel_failed;
					QaApi.unfollowUser(activity, answerItem.userId, activity.detailCallback);
				}
			} else if(R.id.txtview_detail_caina_id == viewId && -1 != activity.question.subject.status) {
				if(!answerItem.adopted) {
					activity.successMsgId = R.string.caina_success;
					activity.failureMsgId = R.string.caina_failed;
					// The request goes only for an answer not yet adopted. The flag is then set
					// true either way, so a second tap sends nothing.
					QaApi.adoptAnswer(activity, answerItem.answerId, activity.detailCallback);
				}
				answerItem.adopted = true;
			} else if(R.id.txtview_detail_zan_id == viewId) {
				answerItem.liked = !answerItem.liked;
				if(answerItem.liked) {
					activity.successMsgId = R.string.zan_success;
					activity.failureMsgId = R.string.zan_failed;
				} else {
					activity.successMsgId = R.string.zan_cancel_success;
					activity.failureMsgId = R.string.zan_cancel_failed;
				}
				// Like and unlike both use praiseUser, and the new liked value tells it which one.
				QaApi.praiseUser(activity, answerItem.userId, answerItem.liked, activity.detailCallback);
			}
			// Any action-button tap redraws the list, including one whose id matches no branch.
			activity.adapter.notifyDataSetChanged();
		} else if(data instanceof RelativeLayout) {
			if(null == activity.recordPlayer) {
				activity.recordPlayer = new RecordPlayer();
			}
			activity.recordPlayer.play(activity.context, (RelativeLayout) data);
		}
	}

}
