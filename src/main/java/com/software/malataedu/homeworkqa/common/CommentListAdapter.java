/*
 * Turns question data into list rows: row 0 is a header and every later row shows element
 * position-1 of a list inside the data object. getCount and getItem pick that list by viewType,
 * and getView casts the item and binds it. Answer rows are built by AnswerViewBinder for the
 * header and by bindCommentView for the rest; viewType 2 builds chat-style talk rows. Each
 * clickable view gets a listener wrapping the shared ItemClickCallback, plus a tag set next to it.
 * Binding the last row calls the optional OnEndReachedListener.
 */
package com.software.malataedu.homeworkqa.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher.ItemClickCallback;

/**
 * Adapter for one header row followed by a list. viewType 1 expects data to be a QuestionData
 * (subject plus answers); viewType 2 expects a QuestionDetail (question plus comments). Any other
 * viewType shows only a header count and getView returns convertView unchanged.
 */
public final class CommentListAdapter extends BaseAdapter{
	/**
	 * Row kinds are stored as root view tags because getViewTypeCount is not overridden, so
	 * ListView may hand a recycled header view to an answer position or the reverse; getView
	 * compares these tags and drops a view of the wrong kind.
	 */
	final String headerTag = "first";
	final String itemTag = "item";
	
	Context context = null;
	/**
	 * Cast according to viewType: QuestionData for 1, QuestionDetail for 2. Passing the other type
	 * throws ClassCastException on the first getCount call.
	 */
	Object data = null;
	int viewType = 1;
	/**
	 * Shared by every click listener created in getView and bindCommentView.
	 */
	ItemClickCallback listener = null;
	
	public CommentListAdapter( Context context, Object data, int viewType, ItemClickCallback listener,
			                   OnEndReachedListener endReachedlistener ){
		// Only references are stored, so getView reads whatever the data object's lists hold at
		// bind time.
		this.context = context;
		this.data = data;
		this.viewType = viewType;
		this.listener = listener;
		this.endReachedListener = endReachedlistener;
	}
	
	@Override
	public int getCount(){
		// Starts at 1 for the header, which exists even when the list is null. For example, 3
		// answers give 4 rows, and an unknown viewType gives 1.
		int count = 1;
		if( 1 == viewType ){
			QuestionData objData = (QuestionData)data;
			if( null != objData.answers ){
				count += objData.answers.size();
			}
		}else if( 2 == viewType ){
			QuestionDetail talkData = (QuestionDetail)data;
			if( null != talkData.comments ){
				count += talkData.comments.size();
			}
		}
		return count;
	}
	
	@Override
	public Object getItem( int position ){
		// Stays null for any viewType other than 1 or 2. A position past the list size throws from
		// get rather than returning null. For example, position 2 returns answers.get(1).
		Object result = null;
		if( 1 == viewType ){
			QuestionData objData = (QuestionData)data;
			if( position == 0 ){ //表示head信息
				result = objData.subject;
			}else if( null != objData.answers ){
				result = objData.answers.get( position - 1 );
			}
		}else if( 2 == viewType ){
			QuestionDetail talkData = (QuestionDetail)data;
			if( position == 0 ){ //表示head信息
				result = talkData.question;
			}else if( null != talkData.comments ){
				result = talkData.comments.get( position - 1 );
			}
		}
		return result;
	}
	
	@Override
	public long getItemId( int position ){
		// The id is simply the position, so it changes whenever rows are inserted or removed.
		return position;
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent ){
		if( 1 == viewType ){
			// For viewType 1 the header object (subject) is also cast to FeedEntry, so both the
			// subject and the answers must be FeedEntry instances or this cast fails.
			FeedEntry objItem = (FeedEntry)getItem( position );
			QuestionData objData = (QuestionData)data;
			if( position == 0 ){
				// A recycled answer row is discarded, so the header binder receives null instead
				// of a layout of the wrong kind.
				if(convertView != null && !headerTag.equals(convertView.getTag())) {
					convertView = null;
				}
				convertView = AnswerViewBinder.bind( convertView, context, objItem, objData.supplements, listener );
				// Tagging after the bind marks the returned root for the check above, and it
				// replaces any tag the binder placed on that root.
				convertView.setTag(headerTag);
			}
			else{
				// Mirror of the header check: a recycled header view is discarded before an answer
				// row is bound.
				if(convertView != null && !itemTag.equals(convertView.getTag())) {
					convertView = null;
				}
				// The asker flag becomes allowEdit, which controls the best-answer action in
				// bindCommentView.
				convertView = bindCommentView( convertView, position, context, objItem, objData.isAsker, listener );
				convertView.setTag(itemTag);
			}
		}else if( 2 == viewType ){
			Object talkItem = getItem( position );
			QuestionDetail talkData = (QuestionDetail)data;
			// No tag check is needed here because every viewType 2 row, header included, uses the
			// talk_item layout.
			View result = convertView;
			if( null == result ){
				LayoutInflater inflater = LayoutInflater.from( context );
				// Inflating with a null parent means the layout's root layout params from XML are
				// not applied.
				result = inflater.inflate( R.layout.talk_item, null );
				convertView = result;
			}
			// If the item is neither a QuestionItem nor a FlaggedQuestionItem, these stay null and
			// isMyTalk stays false. The row is then drawn on the answerer side with empty text,
			// time and media.
			String content = null, picId = null, picUrl = null, audioUrl = null, time = null;
			boolean isMyTalk = false;
			if( talkItem instanceof QuestionItem ){
				// The header question is always drawn on the asker side.
				isMyTalk = true;
				QuestionItem item = (QuestionItem)talkItem;
				time = item.pubTime;
				content = item.title;
				picId = item.pictureUrl;
				picUrl = item.imageUrl;
				audioUrl = item.audioUrl;
			}else if( talkItem instanceof FlaggedQuestionItem ){
				FlaggedQuestionItem item = (FlaggedQuestionItem)talkItem;
				time = item.pubTime;
				// For comments, the flagged field alone decides the side. True means the asker
				// side, false means the answerer side.
				isMyTalk = item.flagged;
				content = item.title;
				picId = item.pictureUrl;
				picUrl = item.imageUrl;
				audioUrl = item.audioUrl;
			}
			String nickname = null, avatar = null;
			int userId = 0;
			// These defaults belong to the isMyTalk branch; the else branch replaces both.
			int bgResId = R.drawable.img_talk_other_bg;
			int textColorId = R.color.setting_text_color;
    		ImageView ivMyAvatar = (ImageView)result.findViewById( R.id.imgview_talk_answer_id );
    		ImageView ivOthersAvatar = (ImageView)result.findViewById( R.id.imgview_talk_asker_id );
    		TextView tvMyName = (TextView)result.findViewById( R.id.txtview_talk_answer_name_id );
    		TextView tvOthersName = (TextView)result.findViewById( R.id.txtview_talk_asker_name_id );
    		// 当前显示的头像和名字
    		ImageView ivAvatar = ivOthersAvatar;
    		TextView tvName = tvOthersName;
			// The two avatar/name pairs sit at different positions in the layout. One pair is
			// hidden and the other filled, so a recycled row never shows both.
			if( isMyTalk ){
				ivMyAvatar.setVisibility( View.GONE );
				ivOthersAvatar.setVisibility( View.VISIBLE );
				ivOthersAvatar.setTag( talkData.asker.userId );
				tvMyName.setVisibility( View.GONE );
				tvOthersName.setVisibility( View.VISIBLE );
				nickname = talkData.asker.nickname;
				avatar = talkData.asker.avatarUrl;
				userId = talkData.asker.userId;
			}else{
				bgResId = R.drawable.img_talk_myself_bg;
				textColorId = R.color.white;
				ivOthersAvatar.setVisibility( View.GONE );
				ivMyAvatar.setVisibility( View.VISIBLE );
				ivMyAvatar.setTag( talkData.answerer.userId );
				tvOthersName.setVisibility( View.GONE );
				tvMyName.setVisibility( View.VISIBLE );
				ivAvatar = ivMyAvatar;
				tvName = tvMyName;
				nickname = talkData.answerer.nickname;
				avatar = talkData.answerer.avatarUrl;
				userId = talkData.answerer.userId;
			}
			LinearLayout llContent = (LinearLayout)result.findViewById( R.id.layout_talk_content_id );
			llContent.setBackgroundResource( bgResId );
			tvName.setText( nickname );
			CommonUtils.loadAvatar( context, ivAvatar, avatar );
			// The user id is put on the visible avatar; IntegerTagForwardListener is attached to
			// the same view on the next line.
			ivAvatar.setTag( userId );
			ivAvatar.setOnClickListener( new IntegerTagForwardListener( listener ) );
    		ImageView ivPhoto = (ImageView)result.findViewById( R.id.imgview_talk_content_id );
    		// Visibility is set in both branches so a recycled row does not keep an earlier
    		// picture. The tag is the item's pictureUrl, while imageUrl is what gets loaded.
    		if( !TextUtils.isEmpty( picUrl ) ){
    			ivPhoto.setVisibility( View.VISIBLE );
        		CommonUtils.loadSubjectIcon( context, ivPhoto, picUrl );
        		ivPhoto.setTag( picId );
        		ivPhoto.setOnClickListener( new TagForwardListener( listener ) );
    		}else{
    			ivPhoto.setVisibility( View.GONE );
    		}
    		// Set even with empty content, so a recycled row keeps no text from an earlier item.
    		TextView tvContent = (TextView)result.findViewById( R.id.txtview_talk_content_id );
    		tvContent.setText( content );
    		tvContent.setTextColor( context.getResources().getColor( textColorId ) );
    		TextView tvTime = (TextView)result.findViewById( R.id.txtview_talk_time_id );
    		tvTime.setText( time );
			RelativeLayout rlPlayRecord = (RelativeLayout)result.findViewById( R.id.layout_detail_play_record_id );
			// The audio block is hidden when there is no audio URL, and visibility is reset both
			// ways for recycling.
			if( TextUtils.isEmpty( audioUrl ) ){
				rlPlayRecord.setVisibility( View.GONE );
			}else{
				rlPlayRecord.setVisibility( View.VISIBLE );
				// The tags form a chain, button to layout to item, so a click on the button can
				// reach the item that owns the audio.
				rlPlayRecord.setTag( talkItem );
				ImageButton ib = (ImageButton)result.findViewById( R.id.imgbtn_detail_play_record_id );
				ib.setTag( rlPlayRecord );
				ib.setOnClickListener( new TagForwardListener(listener) );
				SeekBar sb = (SeekBar)result.findViewById( R.id.seekbar_detail_play_record_id );
				// The seek bar is disabled and made unclickable so the user cannot drag it.
				sb.setEnabled(false);
				sb.setClickable( false );
			}
		}
		// Fires whenever the last position is bound. For example, with count 5, position 4 gives 4
		// + 1 >= 5. Rebinding that row by scrolling fires it again, so the callback may run
		// repeatedly.
		if( getCount() <= position + 1 && null != endReachedListener ){
			endReachedListener.onEndReached();
		}
		// For viewType 2, convertView was replaced by the inflated view when it was null. For any
		// other viewType, it is returned untouched and may be null.
		return convertView;
	}
	
    /** OnEndReachedListener - End reached listener */
	public interface OnEndReachedListener {
		public void onEndReached();
	}
    
    /**
     * May be null, in which case the end check in getView is skipped.
     */
    OnEndReachedListener endReachedListener = null;

	/**
	 * 绑定评论界面的数据
	 * @param view - view等于空时，表示第一次生成，否则使用已有的view
	 * @param position - 当前显示位置
	 * @param context - 上下文
	 * @param data - 答案数据
	 * @param allowEdit - 是否显示采纳操作
	 * @param listener - 监听回调对象
	 * @return 绑定数据后的view
	 */
	private static View bindCommentView( View view, int position, Context context, FeedEntry data,
            			                 boolean allowEdit, ItemClickCallback listener ){
		// Passing a null view inflates detail_answers_item. Otherwise the given view is assumed to
		// already have that layout, and every field below is rewritten so no state from its
		// previous row remains.
		if( null == view ){
			LayoutInflater inflater = LayoutInflater.from( context );
			view = inflater.inflate( R.layout.detail_answers_item, null );
		}
		ImageView ivHead = (ImageView)view.findViewById( R.id.imgview_detail_head_id );
		CommonUtils.loadAvatar( context, ivHead, data.avatarUrl );
		ivHead.setTag( data.userId );
		ivHead.setOnClickListener( new IntegerTagForwardListener(listener) );
		
		TextView tvNickName = (TextView)view.findViewById( R.id.txtview_detail_nickname_id );
		tvNickName.setText( data.nickname );
		TextView tvReplyCount = (TextView)view.findViewById( R.id.txtview_detail_replies_count_id );
		tvReplyCount.setText( String.valueOf(data.replyCount) );

		TextView tvAge = (TextView)view.findViewById( R.id.txtview_detail_age_id );
		CommonUtils.setTextOrSecrecy( tvAge, data.age );
		
		TextView tvLevel = (TextView)view.findViewById( R.id.txtview_detail_level_id );
		// Shows the level number after a fixed prefix; for example, level 3 displays as "LV.3".
		tvLevel.setText( "LV." + String.valueOf(data.level) );

		ImageView ivGender = (ImageView)view.findViewById( R.id.imgview_detail_gender_id );
		// Only the exact string "f" selects female styling; null or any other value gets the male
		// icon and colour.
		if( "f".equals( data.gender ) ){
			ivGender.setBackgroundResource( R.drawable.img_female );
			tvLevel.setTextColor( 0xFFFF7EC9 );
		}else{
			ivGender.setBackgroundResource( R.drawable.img_male );
			tvLevel.setTextColor( 0xFF1298A8 );
		}
		
		TextView tvTitle = (TextView)view.findViewById( R.id.txtview_detail_title_id );
		tvTitle.setText( data.content );
		
		ImageView ivSubjectIcon = (ImageView)view.findViewById( R.id.imgview_detail_subject_id );
        // The thumbnail URL is what loads into the icon, while the click tag carries imageUrl.
        if ( TextUtils.isEmpty(data.thumbUrl) ) {
        	ivSubjectIcon.setVisibility( View.GONE );
        } else {
        	ivSubjectIcon.setVisibility( View.VISIBLE );
        	CommonUtils.loadSubjectIcon( context, ivSubjectIcon, data.thumbUrl );
        	ivSubjectIcon.setTag( data.imageUrl );
        	ivSubjectIcon.setOnClickListener( new TagForwardListener(listener) );
        }
        TextView tvSubject = (TextView)view.findViewById( R.id.txtview_detail_subject_id );
        tvSubject.setText(data.subjectName);

        RelativeLayout rlPlayRecord = (RelativeLayout)view.findViewById( R.id.layout_detail_play_record_id );
        if( TextUtils.isEmpty( data.audioUrl ) ){
        	rlPlayRecord.setVisibility( View.GONE );
        }else{
        	rlPlayRecord.setVisibility( View.VISIBLE );
        	// Same tag chain as the talk row: button to layout to this FeedEntry.
        	rlPlayRecord.setTag( data );
        	ImageButton ibPlayRecord = (ImageButton)view.findViewById( R.id.imgbtn_detail_play_record_id );
        	ibPlayRecord.setTag( rlPlayRecord );
        	ibPlayRecord.setOnClickListener( new TagForwardListener( listener ) );
        	SeekBar sb = (SeekBar)view.findViewById( R.id.seekbar_detail_play_record_id );
        	sb.setEnabled(false);
        	sb.setClickable( false );
        }
        
        LinearLayout llStatus = (LinearLayout)view.findViewById( R.id.layout_detail_status_id);
        // A user's own answer hides the whole status bar of follow, best-answer and like actions.
        if( AppSettings.isCurrentUser( data.userId ) ){
        	llStatus.setVisibility( View.GONE );
        }else{
        	llStatus.setVisibility( View.VISIBLE );
        	Resources resource = context.getResources();
            //关注
            int drawableNormalResId = R.drawable.img_detail_guanzhu_normal;
            int textNormalResId = R.string.detail_guanzhu_normal;
            int textColorNormalId = R.color.invalid_text_color;
            int drawableSelectResId = R.drawable.img_detail_guanzhu_select;
            int textSelectedResId = R.string.detail_guanzhu_select;
            int textColorSelectId = R.color.guanzhu_text_color;
            LinearLayout llGuanzhu = (LinearLayout)view.findViewById( R.id.layout_detail_guanzhu_id);
            Drawable drawable = null;
            int id = 0, textRes = 0, textColor = 0;
            // The followed flag picks the selected or normal drawable, text and colour for the
            // follow action.
            if( data.followed ){
            	drawable = resource.getDrawable( drawableSelectResId );
            	id = drawableSelectResId;
            	textRes = textSelectedResId;
            	textColor = textColorSelectId;
            }else{
            	drawable = resource.getDrawable( drawableNormalResId );
            	id = drawableNormalResId;
            	textRes = textNormalResId;
            	textColor = textColorNormalId;
            }
        	// setCompoundDrawables draws nothing without bounds, so bounds are set from the
        	// drawable's minimum width and intrinsic height.
        	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        	TextView tvguanzhu = (TextView)view.findViewById( R.id.txtview_detail_guanzhu_id);
            tvguanzhu.setCompoundDrawables( drawable, null, null, null );
            tvguanzhu.setText( textRes );
            // The text view carries the row position, and its parent layout carries the text view.
            // A click on the layout can therefore reach both the label and the row.
            tvguanzhu.setTag( position );
            tvguanzhu.setTextColor( resource.getColor(textColor) );
            llGuanzhu.setTag( tvguanzhu );
            llGuanzhu.setOnClickListener( new TagForwardListener(listener) );
            
            //采纳
            LinearLayout caina = (LinearLayout)view.findViewById( R.id.layout_detail_caina_id);
            // The best-answer action is shown only when allowEdit is true, which the caller passes
            // from objData.isAsker.
            if( allowEdit ){
            	caina.setVisibility( View.VISIBLE );
                if( data.adopted ){
                	id = R.drawable.img_detail_caina_select;
                	textRes = R.string.detail_caina_select;
                	textColor = R.color.caina_text_color;
                }else{
                	id = R.drawable.img_detail_caina_normal;
                	textRes = R.string.detail_caina_normal;
                	textColor = R.color.invalid_text_color;
                }
            	// id, textRes and textColor are reused across the three actions, so each block
            	// must assign all three before using them.
            	drawable = resource.getDrawable( id );
            	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
                TextView tvCaina = (TextView)view.findViewById( R.id.txtview_detail_caina_id);
                tvCaina.setCompoundDrawables( drawable, null, null, null );
                tvCaina.setText( textRes );
                tvCaina.setTag( position );
                tvCaina.setTextColor( resource.getColor(textColor) );
                caina.setTag( tvCaina );
                caina.setOnClickListener( new TagForwardListener(listener) );
            }else{
            	caina.setVisibility( View.GONE );
            }
            
            //赞
            LinearLayout llPraise = (LinearLayout)view.findViewById( R.id.layout_detail_zan_id);
            // Like state follows the same pattern as follow: selected resources when liked, normal
            // ones otherwise.
            if( data.liked ){
            	id = R.drawable.img_detail_zan_select;
            	textRes = R.string.detail_zan_select;
            	textColor = R.color.zan_text_color;
            }else{
            	id = R.drawable.img_detail_zan_normal;
            	textRes = R.string.detail_zan_normal;
            	textColor = R.color.invalid_text_color;
            }
        	drawable = resource.getDrawable( id );
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            TextView tvPraise = (TextView)view.findViewById( R.id.txtview_detail_zan_id);
            tvPraise.setCompoundDrawables( drawable, null, null, null );
            tvPraise.setText( textRes );
            tvPraise.setTag( position );
            tvPraise.setTextColor( resource.getColor(textColor) );
            llPraise.setTag( tvPraise );
            llPraise.setOnClickListener( new TagForwardListener(listener) );
        }
        
        // The same view instance is returned, whether it was passed in or freshly inflated, so
        // getView can tag it as an item row.
        return view;
    }
}
