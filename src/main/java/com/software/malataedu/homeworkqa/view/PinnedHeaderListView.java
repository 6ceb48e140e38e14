package com.software.malataedu.homeworkqa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps a row pinned at its top once that row has scrolled out of sight. The
 * adapter names the row through PinnedHeaderAdapter; positions count the list's header views too.
 * Taps on the pinned copy reach its clickable views.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * Positions are list positions, header views included.
	 */
	public static interface PinnedHeaderAdapter {
		boolean isPinnedHeader(int position);
	}

	private View pinnedView = null;
	private int pinnedPosition = -1;
	private boolean pinnedShown = false;

	public PinnedHeaderListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The last position at or above the first visible row that the adapter pins, or -1.
	 */
	private int findPinnedPosition() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// Once header views are added, getAdapter returns a wrapper around the adapter that
			// was set.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof PinnedHeaderAdapter) {
			// Walks upward, so the nearest pinned row wins. With pinned rows 2 and 7 and row 9
			// first visible, the result is 7.
			for (int i = getFirstVisiblePosition(); i >= 0; i--) {
				if (((PinnedHeaderAdapter) adapter).isPinnedHeader(i)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// The data may have changed, so the pinned copy is built again on the next draw.
		pinnedView = null;
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		pinnedShown = false;
		final int position = findPinnedPosition();
		final int first = getFirstVisiblePosition();
		// Nothing is drawn when no row is pinned, the list is empty, the pinned row is still below
		// the top, or it is first and not yet scrolled past the top.
		if (-1 == position || 0 == getChildCount() || first < position
				|| (first == position && getChildAt(0).getTop() >= 0)) {
			return;
		}
		// The copy is reused while the same row stays pinned; layoutChildren clears it.
		if (null == pinnedView || position != pinnedPosition) {
			// A null convertView makes the adapter build a separate view, leaving the on-screen
			// row alone.
			pinnedView = getAdapter().getView(position, null, this);
			pinnedPosition = position;
		}
		// Exactly the list's width; the height is the row's own.
		pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		// Drawn after the children so it covers the rows beneath.
		pinnedView.draw(canvas);
		pinnedShown = true;
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		// Every touch inside the copy's height is consumed and never reaches the rows under it;
		// only ACTION_UP clicks.
		if (pinnedShown && ev.getY() < pinnedView.getHeight()) {
			if (MotionEvent.ACTION_UP == ev.getAction()) {
				final View target = findClickable(pinnedView, (int) ev.getX(), (int) ev.getY());
				if (null != target) {
					target.performClick();
				}
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	private static View findClickable(final View view, final int x, final int y) {
		if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) view;
			// The last child is drawn on top, so it is checked first.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				final View child = group.getChildAt(i);
				if (VISIBLE == child.getVisibility() && x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()) {
					// The point is shifted into the child's own coordinates.
					final View found = findClickable(child, x - child.getLeft(), y - child.getTop());
					if (null != found) {
						return found;
					}
				}
			}
		}
		// The deepest clickable view under the point wins. Failing that, this view counts only if
		// it is clickable itself.
		return view.isClickable() ? view : null;
	}
}
