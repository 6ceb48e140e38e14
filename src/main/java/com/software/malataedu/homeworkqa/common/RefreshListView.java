/*
 * A ListView with a pull-to-refresh header and a tap-to-load-more footer. initHeaderView must run
 * before a refresh listener is set, and initFooterView before any load-more completion, since
 * touch and completion code use the views they build. Dragging down while the header row is first
 * visible moves the header through hidden (0), PULL and RELEASE; letting go in RELEASE enters
 * REFRESHING and calls onRefresh. The caller names the running operation with setRefreshState and
 * ends it with onRefreshComplete, which hides the header or updates the footer and clears the
 * mode.
 */
package com.software.malataedu.homeworkqa.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.R;

import java.util.Date;

public class RefreshListView extends ListView implements View.OnClickListener, AbsListView.OnScrollListener {
	private Context context = null;
	
	/**
	 * 刷新
	 */
	public final static int MODE_REFRESH = 1;
	/**
	 * 加载更多
	 */
	public final static int MODE_LOAD_MORE = 2;
	/**
	 * MODE_REFRESH, MODE_LOAD_MORE or 0 for none; read once by onRefreshComplete. Neither the pull
	 * nor the footer tap sets it, so the caller must before completing.
	 */
	private int refreshState = 0;
	
	/**
	 * True once a drag has begun with the header row first visible; startY is where it began and
	 * currentY the latest move.
	 */
	private boolean touching = false;
	private int startY = 0;
	/**
	 * Stays -1 until onScroll reports a position, so no pull can start before then.
	 */
	private int firstVisibleItem = -1;
	private int currentY = 0;
	
	//header handler------------
	/**
	 * Header的高度
	 */
	private int headerHeight;
	/**
	 * header提示状态：下拉可以刷新
	 */
	private final static int HEADER_STATE_PULL = 1;
	/**
	 * header提示状态：松手可以刷新
	 */
	private final static int HEADER_STATE_RELEASE = 2;
	/**
	 * header提示状态：正在刷新
	 */
	private final static int HEADER_STATE_REFRESHING = 3;
	/**
	 * 0 while hidden, else one of the HEADER_STATE values; written only by
	 * changeHeaderViewByState.
	 */
	private int headerState = 0;
	
	/**
	 * Set when a drag falls back from RELEASE to PULL so PULL turns the arrow back down; cleared
	 * once played or on release.
	 */
	private boolean flipPending = false;
	
	//箭头和加载进度View
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	//下拉刷新提示文本，如“下拉可以刷新”，“松开获取更多”
	private TextView tipsTextView;
	/**
	 * 上次刷新时间的View
	 */
	private TextView lastUpdatedTextView;
	
	private View headerView;
	//header handler end------------
	
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	
	//footer handler------------
	public final static int FOOTER_STATE_INIT = 0;
	public final static int FOOTER_STATE_LOADING = 1;
	public final static int FOOTER_STATE_DISPLAYALL = 2;
	
	/**
	 * Gates footer taps: only FOOTER_STATE_INIT starts a load.
	 */
	private int footerState = FOOTER_STATE_INIT;
	
	// 底部布局
	private View footerProgress;
	private TextView footerText;
	//footer handler end------------
	
	private OnRefreshListener refreshListener;
	
	private OnLoadMoreListener loadMoreListener;
	
	public interface OnRefreshListener {
		public void onRefresh();
	}
	
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}
	
	public RefreshListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public final void initHeaderView() {
		headerView = LayoutInflater.from(context).inflate(R.layout.refresh_listview_head, null);
		arrowImageView = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(60);
		progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView)headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);
		
		// 测量header高度
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Spec 0 is UNSPECIFIED with size 0, so width is unbounded; only the measured height is
		// used.
		final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		final int lpHeight = lp.height;
		final int childHeightSpec;
		// A positive height in the layout params is used exactly; otherwise the header takes the
		// height it wants.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerView.getMeasuredHeight();
		//"setPadding(0, headerHeight * -1, 0, 0);"  负headerHeight高度，即将其隐藏在最上方  
		headerView.setPadding(0, headerHeight * -1, 0, 0);
		headerView.invalidate();
		
		// false makes the header unselectable; as list position 0 it is what the firstVisibleItem
		// == 0 checks look for.
		this.addHeaderView(headerView, null, false);
		
		// The arrow turns about its centre to -180 degrees in 250 ms and back to 0 in 200 ms;
		// fillAfter holds the end angle until clearAnimation.
		flipUpAnimation = new RotateAnimation(0, -180, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		
		flipDownAnimation = new RotateAnimation(-180, 0, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		// Replaces any scroll listener set earlier, and a later one would stop firstVisibleItem
		// from updating.
		this.setOnScrollListener(this);
	}
	
	public final void setRefreshState(final int refreshType) {
		this.refreshState = refreshType;
	}
	
	/**
	 * result only matters for load-more: true means all data is loaded, so the footer shows its
	 * done text and ignores taps; false returns it to tap-to-load. The mode is cleared, so a
	 * second call does nothing.
	 */
	public final void onRefreshComplete(final boolean result) {
		if (MODE_REFRESH == this.refreshState) {
			headerView.setPadding(0, headerHeight * -1, 0, 0);
			lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
			changeHeaderViewByState(0);
		} else if (MODE_LOAD_MORE == this.refreshState) {
			if (result) {
				changeFooterState(FOOTER_STATE_DISPLAYALL);
			} else {
				changeFooterState(FOOTER_STATE_INIT);
			}
		}
		this.refreshState = 0;
	}
	
	public final void setOnRefreshListener(final OnRefreshListener listener) {
		this.refreshListener = listener;
	}
	
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}
	
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Without a refresh listener, pull handling is skipped and touches go straight to
		// ListView.
		if(refreshListener!=null) {
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					if (!this.touching && this.firstVisibleItem == 0) {
						this.startY = (int) event.getY();
						this.touching = true;
					}
					break;
				case MotionEvent.ACTION_UP:
					this.touching = false;
					this.flipPending = false;
					// Letting go in PULL hides the header and returns to 0; in RELEASE it shows
					// the header at full height, enters REFRESHING and calls onRefresh. State 0
					// changes nothing, and REFRESHING holds until onRefreshComplete.
					if (HEADER_STATE_REFRESHING != headerState) {
						switch(headerState){
							case HEADER_STATE_PULL:
								headerView.setPadding(0, headerHeight * -1, 0, 0);
								changeHeaderViewByState(HEADER_STATE_PULL - 1);
								break;
							case HEADER_STATE_RELEASE:
								//开始刷新
								headerView.setPadding(0, 0, 0, 0);
								this.changeHeaderViewByState(HEADER_STATE_REFRESHING);
								if(refreshListener!=null) {
									refreshListener.onRefresh();
								}
								break;
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					
					this.currentY = (int) event.getY();
					// A drag that began mid-list is anchored here once the header row becomes
					// first visible, so pull distance counts from that point.
					if (!this.touching && this.firstVisibleItem == 0) {
						this.startY = (int) event.getY();
						this.touching = true;
					}
					if (this.touching && HEADER_STATE_REFRESHING != this.headerState) {
						// Half the finger travel, damping the pull. e.g. headerHeight 100 and a
						// finger 260 px below startY give offset 130 and top padding 30; above
						// headerHeight, PULL moves to RELEASE.
						final int offset = (currentY - this.startY) / 2;
						switch(this.headerState){
							// From hidden, only a downward offset reveals the header and enters
							// PULL.
							case 0:
								if (offset > 0) {
									headerView.setPadding(0, offset - headerHeight, 0, 0);
									this.changeHeaderViewByState(HEADER_STATE_PULL);
								}																
								break;
							case HEADER_STATE_PULL:
								// Keeps the list at position 0 while the header is being
								// stretched.
								setSelection(0);
								headerView.setPadding(0, offset - headerHeight, 0, 0);	
								if (offset < 0) {
									this.changeHeaderViewByState(0);
								} else if (offset > headerHeight) {
									this.changeHeaderViewByState(HEADER_STATE_RELEASE);
								}								
								break;
							case HEADER_STATE_RELEASE:
								setSelection(0);
								headerView.setPadding(0, offset - headerHeight, 0, 0);
								// Easing back within headerHeight returns to PULL with the arrow
								// turning down; moving above the start point returns to 0.
								if (offset >= 0 && offset <= headerHeight) {
									this.flipPending = true;
									this.changeHeaderViewByState(HEADER_STATE_PULL);
								} else if (offset < 0) {
									this.changeHeaderViewByState(0);
								}
								break;
						}
					}
					break;
			}
		}
		// The event always reaches ListView too, so the list still scrolls.
		return super.onTouchEvent(event);
	}
	
	/**
	 * 根据headerState改变header视图的显示
	 * 
	 * @param currState
	 *            headerState可选值：0,HEADER_STATE_PULL,HEADER_STATE_RELEASE,
	 *            HEADER_STATE_REFRESHING
	 */
	private void changeHeaderViewByState(final int currState) {
		switch (currState) {
		case 0:
			// Resets only the arrow; callers set the header padding themselves.
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.arrow);
			break;
		case HEADER_STATE_PULL:
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("下拉可以刷新");			
			arrowImageView.clearAnimation();
			// 从向上变了回来时需强制去掉动画
			if (this.flipPending) {
				this.flipPending = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipDownAnimation);
			}				
			break;

		case HEADER_STATE_RELEASE:
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("松开获取更多");			
			arrowImageView.clearAnimation();
			// Plays on each entry into RELEASE, turning the arrow up.
			arrowImageView.startAnimation(flipUpAnimation);
			break;
		case HEADER_STATE_REFRESHING:
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("载入中...");
			break;
		}
		this.headerState = currState;
	}
	
	/**
	 * Adds the footer that a tap turns into a load-more request, in its tap-to-load state.
	 */
	public final void initFooterView() {
		// The id load_more_view is what onClick matches to start a load.
		final LinearLayout footer = new LinearLayout(context);
		footer.setId(R.id.load_more_view);
		footer.setGravity(Gravity.CENTER);
		footer.setOnClickListener(this);
		footerProgress = new ProgressBar(context);
		footer.addView(footerProgress);
		footerText = new TextView(context);
		footer.addView(footerText);
		this.addFooterView(footer, null, false);
		changeFooterState(FOOTER_STATE_INIT);
	}
	
	public final void setOnLoadMoreListener(final OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.load_more_view:
			// The spinner is shown before onLoadMore runs, so a tap while loading or after
			// everything is loaded is ignored.
			if (loadMoreListener != null && FOOTER_STATE_INIT == this.footerState) {
				changeFooterState(FOOTER_STATE_LOADING);
				loadMoreListener.onLoadMore();
			}
			break;
		}
	}
	
	/**
	 * An unknown state changes no view but is still stored.
	 */
	private void changeFooterState(final int state) {
		switch (state) {
		case FOOTER_STATE_INIT:
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
			footerText.setText("查看更多");
			break;
		case FOOTER_STATE_LOADING:
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.GONE);
			break;
		case FOOTER_STATE_DISPLAYALL:
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
			footerText.setText("数据已加载完了！");
			break;
		}
		this.footerState = state;
	}
}
