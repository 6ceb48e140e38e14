/*
 * Static helpers that fill list row views for questions, posts, answers and messages, inflating a
 * layout only when no view is passed in for reuse. Four binders use the response_item layout and
 * the message binder uses message_item. A reused view keeps whatever an earlier bind left, so the
 * binders set the visibility of images and other optional parts explicitly. Image and play-button
 * clicks go to SubjectTagListener and PlayTagListener, which hand the view's tag to the caller's
 * ItemClickCallback.
 */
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

public final class ResponseItemBinder extends ItemClickDispatcher
{
	public static View bindQuestionItem(View convertView, Context context, 
            QuestionItem question, ItemClickCallback callback)
	{
		View view = convertView;
		
		if(view == null)
		{
            LayoutInflater inflater = LayoutInflater.from(context);
		    view = inflater.inflate(R.layout.response_item, null);
		}	
		
		// A resolved question, status -1, gets a different bar background from every other status.
		int barViewId = -1 == question.status ?
				R.drawable.img_my_xxxx_item_bar2 : R.drawable.img_my_xxxx_item_bar1;
				
		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.layout_response_item_bar_id);
		layout.setBackgroundResource(barViewId);
		
		TextView txtView = (TextView)view.findViewById(R.id.txtview_response_item_grade_id);
		// Grade and subject are combined into a single label.
		String grade = CommonUtils.getGradeSubjectLabel(question.grade, question.subjectId);
		txtView.setText(grade);
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_answercount_id);
		txtView.setText(String.valueOf(question.answerCount));
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtView.setText(CommonUtils.formatTime(question.pubTime));
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_status_id);
		// Shown again, as bindAnswerItem hides it in the rows that it fills.
		txtView.setVisibility(View.VISIBLE);
		// Empty when the question is neither resolved nor rewarded.
		txtView.setText(QuestionItem.getStatusText(context.getResources(), question.status, question.rewardPoints));
				
		ImageView imgView = (ImageView)view.findViewById(R.id.imgview_response_item_subject_id);
		// TextUtils.isEmpty is true for both null and "", so a missing icon link hides the image
		// and removes its space.
		if (TextUtils.isEmpty(question.imageUrl))
		{
			imgView.setVisibility(View.GONE);
		} 
		else
		{
		   imgView.setVisibility(View.VISIBLE);
			
		   CommonUtils.loadSubjectIcon(context, imgView, question.imageUrl);
		   
		   // The small icon is loaded from imageUrl, but the tag, and so what the click callback
		   // receives, is pictureUrl.
		   imgView.setTag(question.pictureUrl);
		   // A new listener is attached on each bind, replacing the one from the view's earlier
		   // use.
		   imgView.setOnClickListener(new SubjectTagListener(callback));
	    }
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_subject_id);
		String title = question.title;
		
		// When audio is attached, a note is added on a new line below the title.
		if (!TextUtils.isEmpty(question.audioUrl)){
			title += "\r\n";
			title += context.getResources().getString(R.string.audio_file_info);
		}
		
		txtView.setText(title);
		
		return view;
	}
	
	
	/**
	 * Binds a PostItem into response_item: the grade slot shows the after-class title and the
	 * status text is hidden.
	 */
	public static View bindAnswerItem(View convertView, Context context, 
            PostItem post, ItemClickCallback callback)
	{
		View view = convertView;
		
		if(view == null)
		{
            LayoutInflater inflater = LayoutInflater.from(context);
		    view = inflater.inflate(R.layout.response_item, null);
		}	
	
		((TextView)view.findViewById(R.id.txtview_response_item_grade_id)).
				setText(CommonUtils.getAfterClassTitle(post.afterClassType));
		
		TextView txtView = (TextView)view.findViewById(R.id.txtview_response_item_answercount_id);
		txtView.setText(String.valueOf(post.answerCount));
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtView.setText(CommonUtils.formatTime(post.pubTime));
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_status_id);
		// INVISIBLE, not GONE, so the status keeps its space and the row layout does not shift.
		txtView.setVisibility(View.INVISIBLE);
		
		ImageView imgView = (ImageView)view.findViewById(R.id.imgview_response_item_subject_id);
		if (TextUtils.isEmpty(post.imageUrl))
		{
			imgView.setVisibility(View.GONE);
		} 
		else
		{
		   imgView.setVisibility(View.VISIBLE);
			
		   CommonUtils.loadSubjectIcon(context, imgView, post.imageUrl);
		   
		   imgView.setTag(post.pictureUrl);
		   imgView.setOnClickListener(new SubjectTagListener(callback));
	    }
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_subject_id);
		txtView.setText(post.title);
		
		return view;
	}
	
	/**
	 * Binds an AnswerItem like a question row without status or audio note, and also shows the
	 * extend section with extra text and an optional image.
	 */
	public static View bindDetailItem(View convertView, Context context, 
            AnswerItem answer, int index, ItemClickCallback callback)
	{
		View view = convertView;
		
		if(view == null)
		{
            LayoutInflater inflater = LayoutInflater.from(context);
		    view = inflater.inflate(R.layout.response_item, null);
		}	

		((TextView)view.findViewById(R.id.txtview_response_item_grade_id)).
		setText(CommonUtils.getGradeSubjectLabel(answer.grade, answer.subjectId));
		
		TextView txtView = (TextView)view.findViewById(R.id.txtview_response_item_answercount_id);
		txtView.setText(String.valueOf(answer.answerCount));
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtView.setText(CommonUtils.formatTime(answer.pubTime));
		
		ImageView imgView = (ImageView)view.findViewById(R.id.imgview_response_item_subject_id);
		if (TextUtils.isEmpty(answer.imageUrl))
		{
			imgView.setVisibility(View.GONE);
		} 
		else
		{
		   imgView.setVisibility(View.VISIBLE);
			
		   CommonUtils.loadSubjectIcon(context, imgView, answer.imageUrl);
		   
		   imgView.setTag(answer.pictureUrl);
		   imgView.setOnClickListener(new SubjectTagListener(callback));
	    }
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_subject_id);
		txtView.setText(answer.title);
		
		// The row's tag holds its position as a string, e.g. "4" for index 4, replacing any tag an
		// earlier bind set.
		view.setTag(String.valueOf(index));
		
		RelativeLayout layout = null;
		
		layout = (RelativeLayout)view.findViewById(R.id.layout_response_item_extend_id);
		// The extend section is always shown here, even when its text is empty.
		layout.setVisibility(View.VISIBLE);
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_extend_id);
		txtView.setText(answer.extendText);
		
		imgView = (ImageView)view.findViewById(R.id.imgview_response_item_extend_id);
		if (TextUtils.isEmpty(answer.extendImageUrl))
		{
			imgView.setVisibility(View.GONE);
		} 
		else
		{
		   imgView.setVisibility(View.VISIBLE);
			
		   CommonUtils.loadSubjectIcon(context, imgView, answer.extendImageUrl);
		   
		   // As with the subject image, the callback gets the extend picture URL rather than the
		   // icon URL.
		   imgView.setTag(answer.extendPictureUrl);
		   imgView.setOnClickListener(new SubjectTagListener(callback));
	    }
		
		return view;
	}
	
	/**
	 * Same as bindDetailItem except that the count slot shows replyCount instead of answerCount
	 * and the grade label is not set, so a reused view keeps its earlier label text.
	 */
	public static View bindDetailItemWithCount(View convertView, Context context, 
            AnswerItem answer, int index, ItemClickCallback callback)
	{
		View view = convertView;
		
		if(view == null)
		{
            LayoutInflater inflater = LayoutInflater.from(context);
		    view = inflater.inflate(R.layout.response_item, null);
		}	
	
		TextView txtView = (TextView)view.findViewById(R.id.txtview_response_item_answercount_id);
		txtView.setText(String.valueOf(answer.replyCount));
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtView.setText(CommonUtils.formatTime(answer.pubTime));
		
		ImageView imgView = (ImageView)view.findViewById(R.id.imgview_response_item_subject_id);
		if (TextUtils.isEmpty(answer.imageUrl))
		{
			imgView.setVisibility(View.GONE);
		} 
		else
		{
		   imgView.setVisibility(View.VISIBLE);
			
		   CommonUtils.loadSubjectIcon(context, imgView, answer.imageUrl);
		   
		   imgView.setTag(answer.pictureUrl);
		   imgView.setOnClickListener(new SubjectTagListener(callback));
	    }
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_subject_id);
		txtView.setText(answer.title);
		
		view.setTag(String.valueOf(index));
		
		RelativeLayout layout = null;
		
		layout = (RelativeLayout)view.findViewById(R.id.layout_response_item_extend_id);
		layout.setVisibility(View.VISIBLE);
		
		txtView = (TextView)view.findViewById(R.id.txtview_response_item_extend_id);
		txtView.setText(answer.extendText);
		
		imgView = (ImageView)view.findViewById(R.id.imgview_response_item_extend_id);
		if (TextUtils.isEmpty(answer.extendImageUrl))
		{
			imgView.setVisibility(View.GONE);
		} 
		else
		{
		   imgView.setVisibility(View.VISIBLE);	
		   
		   CommonUtils.loadSubjectIcon(context, imgView, answer.extendImageUrl);
		   
		   imgView.setTag(answer.extendPictureUrl);
		   imgView.setOnClickListener(new SubjectTagListener(callback));
	    }
		
		return view;
	}
	
    /**
     * Binds a MessageItem into message_item, showing the audio and extend sections only when the
     * message has audio or extend text.
     */
    public static View bindMessageItem(View convertView, Context context, 
               MessageItem msg, ItemClickCallback callback)
	{
		View view = convertView;
		
		if (view == null)
		{
            LayoutInflater inflater = LayoutInflater.from(context);
		    view = inflater.inflate(R.layout.message_item, null);
		}	
		
		// set top bar
		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.layout_message_item_bar_id);
		// Category "h" gets its own bar background; every other category, null included, gets the
		// default one.
		if ("h".equals(msg.category))
		{
			layout.setBackgroundResource(R.drawable.img_my_xxxx_item_bar3);
		} 
		else
		{
			layout.setBackgroundResource(R.drawable.img_my_xxxx_item_bar1);
		}
	   
		// set title
		TextView txtView = (TextView)view.findViewById(R.id.txtview_message_item_title_id);
		txtView.setText(msg.title);
		
		txtView = (TextView)view.findViewById(R.id.txtview_message_item_pubtime_id);
		txtView.setText(CommonUtils.formatTime(msg.pubTime));
		
		txtView = (TextView)view.findViewById(R.id.txtview_message_item_type_id);
		txtView.setText(msg.typeName);
		
		// add subject icon and info
		ImageView imgView = (ImageView)view.findViewById(R.id.imgview_message_item_subject_id);
		if (TextUtils.isEmpty(msg.imageUrl))
		{
			imgView.setVisibility(View.GONE);
		} 
		else
		{
		   imgView.setVisibility(View.VISIBLE);		
		   
		   CommonUtils.loadSubjectIcon(context, imgView, msg.imageUrl);
		   
		   imgView.setTag(msg.pictureUrl);
		   imgView.setOnClickListener(new SubjectTagListener(callback));
	    }
		
		txtView = (TextView)view.findViewById(R.id.txtview_message_item_subject_id);
		txtView.setText(msg.content);
		
		// add play recorder
		RelativeLayout playLayout = (RelativeLayout)view.findViewById(R.id.layout_message_item_play_record_id);
		// A message without an audio link hides the whole play section.
		if (TextUtils.isEmpty(msg.audioUrl))
		{
			playLayout.setVisibility(View.GONE);
		} 
		else
		{
			playLayout.setVisibility(View.VISIBLE);
			
			// The play layout carries the message, and the button carries the layout, so the
			// callback receives the layout and can read the MessageItem from its tag.
			playLayout.setTag(msg);			
			
			ImageButton imgBtn = (ImageButton)view.findViewById(R.id.imgbtn_detail_play_record_id);			
			imgBtn.setTag(playLayout);
			imgBtn.setOnClickListener(new PlayTagListener(callback));
			
			SeekBar seekBar = (SeekBar)view.findViewById(R.id.seekbar_detail_play_record_id);
			// The seek bar is made non-interactive, so it can only show progress.
			seekBar.setEnabled(false);
			seekBar.setClickable(false);
		}
		
		// add secondary info
		RelativeLayout extendLayout = (RelativeLayout)view.findViewById(R.id.layout_message_item_extend_id);
		// The extend section is hidden rather than shown empty.
		if (TextUtils.isEmpty(msg.extendText))
		{
			extendLayout.setVisibility(View.GONE);
		} 
		else
		{
			extendLayout.setVisibility(View.VISIBLE);
			
			txtView = (TextView)view.findViewById(R.id.txtview_message_item_extend_id);
			txtView.setText(msg.extendText);
		}
		
		return view;
	}
}
