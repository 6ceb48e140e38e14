/*
 * Shows one page for a question in a MyWebView: the answer (type 2), the summary with an optional
 * video button (type 1), or similar questions (type 3). The type and the QuestionBank come in
 * through newInstance arguments and are read in onCreate. onCreateView inflates the matching
 * layout, stores its root in one of three fields and calls the matching load method. setData
 * reloads whichever page has been built. Each load method looks up its web view inside a stored
 * root, so it must run after onCreateView.
 */
package com.software.malataedu.homeworkqa.ask;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.model.AnswerItem;
import com.software.malataedu.homeworkqa.model.QuestionBank;
import com.software.malataedu.homeworkqa.model.SummaryData;
import com.software.malataedu.homeworkqa.model.VideoItem;
import com.software.malataedu.homeworkqa.view.MyWebView;

import java.util.List;

public final class QuestionContentFragment extends LifecycleLogFragment {

	/**
	 * Only the root matching type is ever set; the other two stay null.
	 */
	private View answerView = null;
	private View similarView = null;
	private View summarizeView = null;
	private MyWebView answerWebView = null;
	private MyWebView similarWebView = null;
	private MyWebView summarizeWebView = null;
	
	private QuestionBank question;
	private int type;
	
	/**
	 * The data travels as a Serializable. path is stored, but nothing in this class reads it.
	 */
	public static QuestionContentFragment newInstance(String str, int type, QuestionBank data) {
		QuestionContentFragment instance = new QuestionContentFragment();
		Bundle args = new Bundle();
		args.putString("path", str);
		args.putInt("type", type);
		args.putSerializable("data", data);
		instance.setArguments(args);
		return instance;
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = this.getArguments().getInt("type");
		question = (QuestionBank) this.getArguments().getSerializable("data");
		
	}
	
	
	/**
	 * Needs answerView already inflated and data non-null. Only the first answer's HTML is shown;
	 * a null or empty list shows the loading text.
	 */
	public final MyWebView loadAnswer(QuestionBank data) {
		
		answerWebView = (MyWebView) answerView.findViewById(R.id.webview_answer);
		StringBuffer buffer = null;
		List<AnswerItem> items = data.getAnswers();
		if (null != items && 0 != items.size()) {
			buffer = new StringBuffer();
			AnswerItem item = items.get(0);
			buffer.append(item.getAnswer());

			// The HTML is passed inline with an about:blank base, so relative links inside it have
			// no base to resolve against.
			answerWebView.loadDataWithBaseURL("about:blank", buffer.toString(), "text/html", "utf-8", null);
		}else{
			String text = getResources().getString(R.string.data_loading_text);
			answerWebView.loadDataWithBaseURL("about:blank", text, "text/html", "utf-8", null);
		}
		
		return answerWebView;
	}

	
	/**
	 * Shows the summary HTML, or the loading text when there is no summary. The video row appears
	 * for any non-empty video list, but the play button appears only when the first video's URL is
	 * non-null and non-empty, and only that first video is played.
	 */
	public final MyWebView loadSummarize(QuestionBank data) {
		
		summarizeWebView = (MyWebView) summarizeView.findViewById(R.id.webview_summarize);
		LinearLayout wktView = (LinearLayout) summarizeView.findViewById(R.id.linearlayout_wkt);
		
		ImageButton playButton = (ImageButton) summarizeView.findViewById(R.id.imagebtn_play_video);
		
		StringBuffer buffer = null;
		SummaryData summaryData = data.getSummary();
		if (null == summaryData) {
			String text = getResources().getString(R.string.data_loading_text);
			summarizeWebView.loadDataWithBaseURL("about:blank", text, "text/html", "utf-8", null);
		}else{
			buffer = new StringBuffer();
			String summary = summaryData.getContent();
			buffer.append(summary);
			summarizeWebView.loadDataWithBaseURL("about:blank", buffer.toString(), "text/html", "utf-8", null);
			
			List<VideoItem> videoList = summaryData.getVideos();
			if(null != videoList){
				if(!videoList.isEmpty()){
					wktView.setVisibility(View.VISIBLE);
					if(null != videoList.get(0).getUrl()){
						if(!videoList.get(0).getUrl().equals("")){
							playButton.setVisibility(View.VISIBLE);
							playButton.setOnClickListener(new VideoClickListener(this,videoList));
						}
					}
					
				}
			}
			
		}
		
		
		
		return summarizeWebView;
	}
	
	
	/**
	 * Numbers every similar question starting at 1 and follows each one with its answer. A null or
	 * empty list shows the loading text instead.
	 */
	public final MyWebView loadSimilar(QuestionBank data) {
		similarWebView = (MyWebView) similarView.findViewById(R.id.webview_similar);
		StringBuffer buffer = null;
		List<AnswerItem> items = data.getQuestions();
		if (null != items && 0 != items.size()) {
			buffer = new StringBuffer();
			for(int i = 0;i<items.size();i++){
				AnswerItem item = items.get(i);
				// i+1 is evaluated before the string concatenation, so item 0 gets the heading
				// "1.", not "01.".
				buffer.append("<span style=\"font-weight:bold;font-size:150%;color:#1EC497\">").append(i+1+".").append("</span>").append(item.getQuestion())
				.append("</br>").append("<span style=\"font-weight:bold;font-size:100%;color:#1EC497\">答案：</span>").append(item.getAnswer()).append("</br>").append("<br>");
			}
			similarWebView.loadDataWithBaseURL("about:blank", buffer.toString(), "text/html", "utf-8", null);
		}else{
			String text = getResources().getString(R.string.data_loading_text);
			similarWebView.loadDataWithBaseURL("about:blank", text, "text/html", "utf-8", null);
		}
		
		return similarWebView;
	}
	
	
	/**
	 * Shows new data on the page that is already drawn.
	 */
	public final void setData(QuestionBank data) {
		// Stored even when no view exists yet, so a later onCreateView builds its page from this
		// data.
		question = data;
		// At most one root is non-null, so this chain reloads only the page built for this
		// fragment's type.
		if (null != answerView) {
			loadAnswer(data);
		} else if (null != summarizeView) {
			loadSummarize(data);
		} else if (null != similarView) {
			loadSimilar(data);
		}
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View inflate = null;
		
		Log.d("&&&&&&&&&&&&&&&&&&&&&&&&&&&&& onCreateView", "mType = "+type+", "+"answer = "+answerWebView+", summarize = "+summarizeWebView+", similar = "+similarWebView);
		// Any type other than 1, 2 or 3 leaves inflate null, so the fragment has no view.
		if (type == 2) {
			answerView = inflater.inflate(R.layout.fragment_intelligent_question_content_answer, container, false);
			inflate = answerView;
			loadAnswer(question);
		}else if (type == 1) {
			summarizeView = inflater.inflate(R.layout.fragment_intelligent_question_content_summarize, container, false);
			inflate = summarizeView;
			loadSummarize(question);
		}else if (type == 3) {
			similarView = inflater.inflate(R.layout.fragment_intelligent_question_content_similar, container, false);
			inflate = similarView;
			loadSimilar(question);
		}
		
		return inflate;
	}
	
	

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
	
	

}
