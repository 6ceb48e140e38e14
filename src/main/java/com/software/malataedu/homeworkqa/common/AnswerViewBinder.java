package com.software.malataedu.homeworkqa.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.R;

import java.util.ArrayList;

/**
 * Fills the rows that show a question or a post with its author (layout detail_answers_item, its
 * answer actions hidden). Taps hand the callback the avatar's tag (the user id), the picture's tag
 * (the full picture link) or the play button's tag (the player row, whose tag is the item).
 */
public final class AnswerViewBinder extends ItemClickDispatcher {

	/**
	 * A question row of the lists: grade, subject and status, and the answer count.
	 */
	public static View bindView(final View view, final Context context, final FeedEntry item,
			final ItemClickCallback callback) {
		return bindRow(view, context, item, item.content, questionLabel(context, item),
				String.valueOf(item.answerCount), callback);
	}

	/**
	 * The question heading its detail page, its follow-ups (SupplementItem) under its text.
	 */
	public static View bind(final View view, final Context context, final FeedEntry item,
			final ArrayList supplements, final ItemClickCallback callback) {
		// Each follow-up goes on its own line under the question text. A null list leaves the text
		// as it is. Every element must be a SupplementItem, or the cast throws.
		final StringBuilder text = new StringBuilder(item.content);
		if (null != supplements) {
			for (final Object supplement : supplements) {
				text.append("\n").append(((SupplementItem) supplement).text);
			}
		}
		return bindRow(view, context, item, text.toString(), questionLabel(context, item),
				String.valueOf(item.answerCount), callback);
	}

	/**
	 * A floor of a post page: position 0 is the post with its comment count, floor N is at
	 * position N.
	 */
	public static View bind(final View view, final Context context, final FeedEntry item, final int position,
			final ItemClickCallback callback) {
		// At position 3 this shows "3" followed by the post_comment_floor string. Position 0 shows
		// the comment count instead.
		final String count = 0 == position ? String.valueOf(item.commentsCount)
				: position + context.getResources().getString(R.string.post_comment_floor);
		return bindRow(view, context, item, item.content, CommonUtils.formatTime(item.createTime), count,
				callback);
	}

	/**
	 * A post row of the after-class list, with its comment count.
	 */
	public static View bindAnswer(final View view, final Context context, final FeedEntry item,
			final ItemClickCallback callback) {
		// Position 0, so the row shows the comment count rather than a floor number.
		return bind(view, context, item, 0, callback);
	}

	private static String questionLabel(final Context context, final FeedEntry item) {
		// Two spaces separate the grade and subject part from the status text.
		return CommonUtils.getGradeSubjectLabel(item.grade, item.subjectId) + "  "
				+ QuestionItem.getStatusText(context.getResources(), item.status, item.reward);
	}

	private static View bindRow(View view, final Context context, final FeedEntry item, final String text,
			final String label, final String count, final ItemClickCallback callback) {
		// A null view means there is no row to reuse, so a new one is inflated without a parent.
		if (null == view) {
			view = LayoutInflater.from(context).inflate(R.layout.detail_answers_item, null);
		}
		final ImageView avatar = (ImageView) view.findViewById(R.id.imgview_detail_head_id);
		CommonUtils.loadAvatar(context, avatar, item.avatarUrl);
		// Set on every bind, since a reused row still carries the previous item's tag.
		avatar.setTag(item.userId);
		avatar.setOnClickListener(new TagForwardListener(callback));
		((TextView) view.findViewById(R.id.txtview_detail_nickname_id)).setText(item.nickname);
		((TextView) view.findViewById(R.id.txtview_detail_replies_count_id)).setText(count);
		CommonUtils.setTextOrSecrecy((TextView) view.findViewById(R.id.txtview_detail_age_id), item.age);
		((TextView) view.findViewById(R.id.txtview_detail_level_id)).setText("LV." + item.level);
		// Any gender other than "f" is drawn as male, as on the answer rows.
		((ImageView) view.findViewById(R.id.imgview_detail_gender_id))
				.setBackgroundResource("f".equals(item.gender) ? R.drawable.img_female : R.drawable.img_male);
		((TextView) view.findViewById(R.id.txtview_detail_title_id)).setText(text);
		((TextView) view.findViewById(R.id.txtview_detail_subject_id)).setText(label);

		final ImageView picture = (ImageView) view.findViewById(R.id.imgview_detail_subject_id);
		// The thumbnail is drawn when there is one, otherwise the full picture. A tap always hands
		// on the full link.
		final String pictureUrl = TextUtils.isEmpty(item.thumbUrl) ? item.imageUrl : item.thumbUrl;
		if (TextUtils.isEmpty(pictureUrl)) {
			picture.setVisibility(View.GONE);
		} else {
			picture.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectIcon(context, picture, pictureUrl);
			picture.setTag(item.imageUrl);
			picture.setOnClickListener(new TagForwardListener(callback));
		}

		final RelativeLayout player = (RelativeLayout) view.findViewById(R.id.layout_detail_play_record_id);
		if (TextUtils.isEmpty(item.audioUrl)) {
			player.setVisibility(View.GONE);
		} else {
			player.setVisibility(View.VISIBLE);
			// RecordPlayer.play reads this tag to pick the audio link, so the row must carry the
			// item itself.
			player.setTag(item);
			final ImageButton play = (ImageButton) view.findViewById(R.id.imgbtn_detail_play_record_id);
			play.setTag(player);
			play.setOnClickListener(new TagForwardListener(callback));
			final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar_detail_play_record_id);
			// The bar only shows progress. It cannot be dragged or tapped.
			seekBar.setEnabled(false);
			seekBar.setClickable(false);
		}
		// Hidden on every bind, including on reused rows.
		view.findViewById(R.id.layout_detail_status_id).setVisibility(View.GONE);
		return view;
	}
}
