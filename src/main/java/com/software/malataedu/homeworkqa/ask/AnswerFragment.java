/*
 * Shows a paged, filterable list of questions. loadAnswers asks QaApi for one page, using
 * pageNumber and the filter fields. refreshAnswerList binds the answers list to the
 * RefreshListView through an ItemViewAdapter. The listeners built in onCreateView and the
 * ListDataCallback are all handed this fragment, and hasMore, pageNumber, answers and the filters
 * are package-private fields read by loadAnswers and refreshAnswerList. applyFilter resets paging
 * before it reloads. A result for request 20482 patches one row in place and does not reload the
 * list.
 */
package com.software.malataedu.homeworkqa.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.FeedEntry;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.RecordPlayer;
import com.software.malataedu.homeworkqa.common.ItemViewAdapter;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.RefreshListView;
import com.software.malataedu.homeworkqa.common.ItemClickDispatcher;
import com.software.malataedu.homeworkqa.dialog.FilterDialog;
import com.software.malataedu.homeworkqa.view.MyCustomHorizontalButton;

import java.util.ArrayList;

public final class AnswerFragment extends LifecycleLogFragment {
	// ListView
	RefreshListView answerList = null;
	ItemViewAdapter answerAdapter = null;
	ArrayList answers = null;
	/**
	 * Paging state: loadAnswers returns at once while hasMore is false, and page 0 counts as a
	 * first load.
	 */
	boolean hasMore = true;
	int pageNumber = 0;
	
	// 过滤按钮
	MyCustomHorizontalButton filterButton;
	// 刷新按钮
	private Button refreshButton;
	
	// 过滤对话框
	FilterDialog filterDialog;
		
	private String path;
	Context context;
	
	// 过滤参数
	int gradeFilter = 0;
	int subjectFilter = 0;
	boolean rewardedOnly = false;
	boolean answeredOnly = false;
	
	RecordPlayer recordPlayer = null;
	
	ItemClickDispatcher.ItemClickCallback selectListener = new ItemClickHandler(this);
	
    public static AnswerFragment newInstance(final String path) {
    	final AnswerFragment f = new AnswerFragment();
        final Bundle args = new Bundle();
        args.putString("path", path);
        f.setArguments(args);
        return f;
    }
    
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		// The fragment is expected to be built through newInstance; without arguments, args is
		// null here.
		path = args.getString("path");
		context = getActivity();
		
		loadAnswers();
	}
	
	void loadAnswers() {
		if (!hasMore) {
			return;
		}

		// Page 0 uses QaApi's progress display. Later pages switch it off and show a loading toast
		// instead.
		if (pageNumber == 0) {
			QaApi.setShowProgress(true);
		} else {
			QaApi.setShowProgress(false);
			CommonUtils.showToastByResId(context, R.string.data_loading_text);
		}
		// A filter value of 0 means "not set" and is sent as -1, so gradeFilter 0 goes out as -1 and
		// gradeFilter 3 goes out as 3.
		final int grade = (0 == gradeFilter ? -1 : gradeFilter);
		final int subject = (0 == subjectFilter ? -1 : subjectFilter);
		QaApi.getQuestions(getActivity(), rewardedOnly, answeredOnly, grade, subject, pageNumber, new ListDataCallback(AnswerFragment.this));
	}
	
	// 显示提示层
	void showHint(final RelativeLayout layout) {
		// One RecordPlayer is created lazily and reused for later hints until onPause stops it and
		// drops it.
		if (null == recordPlayer) {
			recordPlayer = new RecordPlayer();
		}
		recordPlayer.play(context, layout);
	}
	
	// 刷新列表数据
	void refreshAnswerList() {
		// Nothing happens while answers is null. The first call creates the adapter and attaches
		// it. Later calls only notify the adapter and end the list refresh, passing true once
		// hasMore is false.
		if (null != answers) {
			if (null == answerAdapter) {
				answerAdapter = new ItemViewAdapter(answers, new AnswerListViewProvider(this));
				answerList.setAdapter(answerAdapter);
			} else {
				answerAdapter.notifyDataSetChanged();
				answerList.onRefreshComplete(!hasMore);
			}
			
			if (0 == answerAdapter.getCount()) {
				CommonUtils.showToastByResId(context, R.string.can_not_find_data);
			}
		}
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View vRoot = inflater.inflate(R.layout.fragment_answer, null);
        
        answerList = (RefreshListView)vRoot.findViewById(R.id.listview_answers_id);
        answerList.setVisibility(View.VISIBLE);

        // 初始化listview
        answerList.initHeaderView();
        answerList.setRefreshState(0);

        answerList.setOnItemClickListener(new ListItemClickListener(this));
        
        answerList.setOnRefreshListener(new RefreshCallback(this));
        
        // 过滤按钮
        filterButton = (MyCustomHorizontalButton)vRoot.findViewById(R.id.mbtn_filter);
        filterButton.setOnClickListener(new DialogOpenClickListener(this));

        // 刷新按钮
        refreshButton = (Button)vRoot.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
        
		return vRoot;
	}
	
	// 按过滤条件从第一页重新加载
	void applyFilter() {
		// The dialog is closed only when it exists and is showing, so this also works with no
		// dialog open.
		if (null != filterDialog && filterDialog.isVisible()) {
			filterDialog.dismiss();
		}
		
		// loadAnswers returns early while hasMore is false, so these resets are needed. For
		// example, with hasMore false a new filter would load nothing. Restarting at page 0 also
		// brings back the full progress display.
		hasMore = true;
		pageNumber = 0;
		answerList.setRefreshState(RefreshListView.MODE_REFRESH);
		answerList.setSelection(0);
		loadAnswers();
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaches PhotoHelper first, whatever its code or outcome; the branches below
		// act only on RESULT_OK.
		PhotoHelper.onPhotoResult(getActivity(), requestCode, resultCode, data);
		
		if (Activity.RESULT_OK == resultCode) {
			// A successful 8193 or 8194 result is followed by a crop with request 8195, whose own
			// result is ignored.
			if (8193 == requestCode || 8194 == requestCode) {
				final Intent intent = PhotoHelper.createCropIntent(getActivity(), 1);
				
				startActivityForResult(intent, 8195);
			} else if (8195 == requestCode) {
				// 不做处理
			} else if (20482 == requestCode) {
				// Example: item 4, number_changed 2 and adopt_changed true set row 4's answerCount
				// to 2 and its status to -1. The count replaces the old value; it is not added to
				// it. A position of -1, or no change, leaves the list as it is.
				final int position = data.getIntExtra("item", -1);
				final int changedCount = data.getIntExtra("number_changed", 0);
				final boolean adoptChanged = data.getBooleanExtra("adopt_changed", false);
				
				if ((changedCount > 0 || adoptChanged) && (-1 != position)) {
					final FeedEntry item = (FeedEntry)answerAdapter.getItem(position);
					
					item.answerCount = changedCount;
					if (adoptChanged) {
						item.status = -1;
					}
					answerAdapter.notifyDataSetChanged();
				}
			}
		}
		
		Log.d("Homework", "OnActivityResult_answer");
	}
	
	@Override
	public void onPause() {
		// The record player is stopped and dropped on pause so that it does not play on after the
		// fragment leaves the screen.
		if (null != recordPlayer) {
			recordPlayer.stop();
			recordPlayer = null;
		}
		
		super.onPause();
	}
	
	// 实现过渡动画
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// overridePendingTransition applies to the launch that has just been started, so it must
		// follow the super call; startActivity below does the same.
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	// 实现过渡动画
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
