/*
 * Shows three leaderboards (answers, adoptions, praises) in one ViewFlipper and switches between
 * them by tapping a tab label or by a horizontal fling. Each board is a RankingSection that
 * requests its first page as soon as onCreate builds it, but it binds its list view only after it
 * has been shown and holds items; only the answers section starts shown. Every touch passes
 * through dispatchTouchEvent into a GestureDetector, whose onFling picks the neighbouring tab with
 * wraparound. selectTab restyles the labels, chooses slide animations by direction, flips the view
 * and shows the matching section. Load, refresh, load-more and adapter events reach a section
 * through callback objects that are given that section.
 */
package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.RankingAdapter;
import com.software.malataedu.homeworkqa.common.RefreshListView;

import java.util.ArrayList;

public class RankingActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnClickListener {
	Context context = null;
	RankingSection answersSection = null;
	RankingSection adoptionsSection = null;
	RankingSection praisesSection = null;
	ViewFlipper viewFlipper = null;
	Animation inFromLeftAnim = null;
	Animation inFromRightAnim = null;
	Animation outToLeftAnim = null;
	Animation outToRightAnim = null;
	GestureDetector gestureDetector = null;
	TextView answersTab = null;
	TextView adoptionsTab = null;
	TextView praisesTab = null;
	/**
	 * These indices double as ViewFlipper child positions, because selectTab passes currentTab
	 * straight to setDisplayedChild, so they must follow the layout's child order.
	 */
	private final int TAB_ANSWERS = 0;
	private final int TAB_ADOPTIONS = 1;
	private final int TAB_PRAISES = 2;
	private final int TAB_COUNT = 3;
	/**
	 * selectTab ignores a request for the tab already current, so tapping the selected label again
	 * does nothing.
	 */
	private int currentTab = TAB_ANSWERS;
	/**
	 * Given in dp and converted to pixels once in onCreate; the value is overwritten in place, so
	 * converting it a second time would scale it twice.
	 */
	int swipeThreshold = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		CommonUtils.initScreenDisplay(RankingActivity.this);

		context = getApplicationContext();
		inFromLeftAnim = AnimationUtils
				.loadAnimation(context, R.anim.in_from_left);
		outToLeftAnim = AnimationUtils.loadAnimation(context, R.anim.out_to_left);
		inFromRightAnim = AnimationUtils
				.loadAnimation(context, R.anim.in_from_right);
		outToRightAnim = AnimationUtils.loadAnimation(context,
				R.anim.out_to_right);
		swipeThreshold = (int) CommonUtils.dpToPx(swipeThreshold);

		// Must exist before any touch arrives, since dispatchTouchEvent uses it without a null
		// check.
		gestureDetector = new GestureDetector(context, this);

		answersTab = (TextView) findViewById(R.id.txtview_ranking_huida_id);
		answersTab.setOnClickListener(this);
		adoptionsTab = (TextView) findViewById(R.id.txtview_ranking_caina_id);
		adoptionsTab.setOnClickListener(this);
		praisesTab = (TextView) findViewById(R.id.txtview_ranking_zan_id);
		praisesTab.setOnClickListener(this);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_ranking_id);
		ImageButton backBtn = (ImageButton) findViewById(R.id.imgbtn_ranking_backbar_id);
		backBtn.setOnClickListener(this);
		ImageButton searchBtn = (ImageButton) findViewById(R.id.imgbtn_ranking_shard_id);
		searchBtn.setVisibility(View.GONE);

		// Each constructor starts a request, so three rank requests go out while the screen is
		// created; only the answers section is created shown, and the other two bind their lists
		// when first selected.
		answersSection = new RankingSection(context,
				R.id.listview_ranking_huida_id, "answers", "answers", true);
		adoptionsSection = new RankingSection(context,
				R.id.listview_ranking_caina_id, "adoptions", "adoptions", false);
		praisesSection = new RankingSection(context,
				R.id.listview_ranking_zan_id, "praises", "praises", false);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Every touch also feeds the gesture detector so swipes switch tabs
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// The detector sees every event before the child views do, so a fling over the list still
		// switches tabs; returning true reports the event as consumed whatever the children did.
		gestureDetector.onTouchEvent(e);
		super.dispatchTouchEvent(e);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return gestureDetector.onTouchEvent(e);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the closing screen slides out to the right.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Any value other than the adoptions and praises indices falls back to the answers label.
	 */
	private TextView getTabView(int tab) {
		TextView txtView = null;
		if (TAB_PRAISES == tab) {
			txtView = praisesTab;
		} else if (TAB_ADOPTIONS == tab) {
			txtView = adoptionsTab;
		} else {
			txtView = answersTab;
		}

		return txtView;
	}

	private void selectTab(int tab) {
		if (tab != currentTab) {
			Resources res = getResources();
			int colorWhite = res.getColor(R.color.white);
			int colorOrange = res.getColor(R.color.valid_text_color);

			// Padding is set again after each background change, because setting a background
			// drawable that has padding can replace the view's padding.
			int padding = (int) CommonUtils.dpToPx(10f);
			// Uses currentTab before it is reassigned below, so the previously selected label is
			// the one reset to white.
			TextView oldView = getTabView(currentTab);
			oldView.setTextColor(colorWhite);
			oldView.setBackgroundResource(R.drawable.bg_none);
			oldView.setPadding(padding, 0, padding, 0);

			TextView newView = getTabView(tab);
			newView.setTextColor(colorOrange);
			newView.setBackgroundResource(R.drawable.btn_circle_normal);
			newView.setPadding(padding, 0, padding, 0);

			// Moving to a lower index slides the new page in from the left; for example, going
			// from praises (2) to answers (0) uses inFromLeftAnim and outToRightAnim.
			if (currentTab > tab) {
				viewFlipper.setInAnimation(inFromLeftAnim);
				viewFlipper.setOutAnimation(outToRightAnim);
			} else {
				viewFlipper.setInAnimation(inFromRightAnim);
				viewFlipper.setOutAnimation(outToLeftAnim);
			}

			currentTab = tab;

			viewFlipper.setDisplayedChild(currentTab);

			RankingSection section = null;
			if (TAB_PRAISES == currentTab)
				section = praisesSection;
			else if (TAB_ADOPTIONS == currentTab)
				section = adoptionsSection;
			else
				section = answersSection;

			// show marks the section as visible and binds its data if its page has already
			// arrived; before that, refreshView does nothing.
			section.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_ranking_backbar_id:
			finish();
			break;
		case R.id.txtview_ranking_huida_id:
			selectTab(TAB_ANSWERS);
			break;
		case R.id.txtview_ranking_caina_id:
			selectTab(TAB_ADOPTIONS);
			break;
		case R.id.txtview_ranking_zan_id:
			selectTab(TAB_PRAISES);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	// Swiping right goes to the previous tab, swiping left to the next one (wrapping around)
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean isFling = true;
		int move = (int) (e2.getX() - e1.getX());
		// Moving right by at least the threshold goes back one tab, left goes forward; adding
		// TAB_COUNT keeps the dividend non-negative, so from answers (0) a right swipe gives
		// (0+3-1)%3 = 2, praises, and from praises a left swipe gives (2+1)%3 = 0.
		if (swipeThreshold <= move) {
			selectTab((currentTab + TAB_COUNT - 1) % TAB_COUNT);
		} else if (0 - swipeThreshold >= move) {
			selectTab((currentTab + 1) % TAB_COUNT);
		} else {
			isFling = false;
		}
		return isFling;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Holds one leaderboard's paging state, fetched items, lazily bound list view and adapter;
	 * refreshView binds data and loadData requests the next page.
	 */
	final class RankingSection {
		final RankingActivity activity = RankingActivity.this;
		final int pageSize = 10;
		Context context = null;
		RankingAdapter adapter = null;
		ArrayList items = null;
		RefreshListView listView = null;
		String type = "answers";
		Object extra = null;
		int page = 0;
		int listViewId = -1;
		/**
		 * While true more pages may be requested; refreshView passes its negation to
		 * onRefreshComplete as the all-loaded flag.
		 */
		boolean needsLoad = true;
		boolean isShown = false;

		public RankingSection(Context context, int listViewId, String type,
				Object extra, boolean show) {
			this.context = context;
			this.listViewId = listViewId;
			this.type = type;
			this.needsLoad = true;
			this.extra = extra;
			this.isShown = show;
			loadData();
		}

		public final void show() {
			this.isShown = true;
			refreshView();
		}

		final void refreshView() {
			// Nothing is bound while items are null or empty or the section is hidden, so an empty
			// result leaves the list untouched.
			if (null != items && items.size() > 0 && isShown) {
				// The list view is looked up and wired once, on the first refresh that has data.
				if (null == listView) {
					listView = (RefreshListView) findViewById(listViewId);
					listView.initHeaderView();
					listView.initFooterView();
					// The first page ends like a load-more, so its footer shows whether more remain.
					listView.setRefreshState(RefreshListView.MODE_LOAD_MORE);
					listView.setVisibility(View.VISIBLE);
					listView.setOnRefreshListener(new RankingRefreshCallback(this));
					listView.setOnLoadMoreListener(new RankingLoadMoreCallback(this));
				}

				// The adapter is created once; later refreshes only hand it the current items.
				if (null == adapter) {
					adapter = new RankingAdapter(context, items, extra,
							new RankingAdapterCallback(this));
					listView.setAdapter(adapter);
				} else {
					adapter.setItems(items);
				}
				boolean allLoaded = !needsLoad;
				listView.onRefreshComplete(allLoaded);
			}
		}

		final void loadData() {
			if (needsLoad) {
				// Only the first page shows the progress indicator; later pages show a loading
				// toast instead. The flag is static on QaApi, so it must be set just before each
				// request.
				if (0 == page) {
					QaApi.setShowProgress(true);
				} else {
					QaApi.setShowProgress(false);
					CommonUtils.showToastByResId(context,
							R.string.data_loading_text);
				}
				QaApi.getRank(RankingActivity.this, type, page,
						new RankingLoadCallback(this));
			} else if (null != listView) {
				// A tap on the footer after the last page ends at once.
				listView.onRefreshComplete(true);
			}
		}
	}
}
