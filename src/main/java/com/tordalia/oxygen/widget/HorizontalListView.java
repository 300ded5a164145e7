/*
 * Rebuilds every row from the adapter, with no view recycling, whenever dataChanged is set. Rows
 * are measured at their own widths and laid out left to right from the left padding. Scrolling
 * uses the view's own scrollX, clamped to 0..maxScroll; contentWidth, set in onLayout, links
 * layout to that limit. A GestureDetector sees every touch after the children: drags scroll
 * directly, flings run through a Scroller stepped in computeScroll, and taps are hit-tested
 * against the rows.
 */
package com.tordalia.oxygen.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's rows out side by side and scrolls sideways (drag and fling).
 * Tapping a row reports it to the OnItemClickListener. Rows are rebuilt whenever the adapter
 * reports a change, so it suits short lists such as filter choices.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Starts true, so the first measure builds the rows.
	 */
	private boolean dataChanged = true;
	/**
	 * Total width of all rows, from the last layout; maxScroll depends on it.
	 */
	private int contentWidth;
	private final Scroller scroller;
	private final GestureDetector gestures;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only flags the rebuild; the rows are recreated in the next measure or layout pass.
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling; returning true is needed for the detector to report the
				// later scroll, fling and tap events.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A mostly horizontal drag stops the parent (e.g. a vertical list) from taking the
				// gesture.
				if (Math.abs(distanceX) > Math.abs(distanceY))
					getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which scrolls the content to
				// the right.
				scrollToClamped(getScrollX() + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because content scrolls opposite to the finger; the
				// range 0..maxScroll bounds the fling.
				scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adding scrollX converts the tap into content coordinates, the space the rows'
				// hit rects are in.
				int x = (int) e.getX() + getScrollX();
				int y = (int) e.getY();
				Rect hit = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(hit);
					if (hit.contains(x, y)) {
						// Child index equals adapter position, because rebuildRows adds every row
						// in order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	/** Shows the adapter's rows. */
	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer moves with the adapter, so an old adapter stops triggering rebuilds.
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		dataChanged = true;
		// A new adapter always starts scrolled to the left edge.
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the row at position is at the left edge. */
	@Override
	public void setSelection(int position) {
		// Works only on rows already built; e.g. a row at left 110 with padding 10 scrolls to 100
		// before clamping.
		if (position >= 0 && position < getChildCount())
			scrollToClamped(getChildAt(position).getLeft() - getPaddingLeft());
	}

	private int maxScroll() {
		// Content width minus the space inside the padding, never negative: content 500, width
		// 320, padding 10 and 10 gives 200.
		return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private void scrollToClamped(int x) {
		scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Called every frame while the fling runs; postInvalidate keeps the frames coming
			// until the Scroller finishes.
			scrollToClamped(scroller.getCurrX());
			postInvalidate();
		}
	}

	private void rebuildRows() {
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0, n = adapter.getCount(); i < n; i++) {
				// A null convertView means every row is a fresh view on each rebuild.
				View row = adapter.getView(i, null, this);
				ViewGroup.LayoutParams lp = row.getLayoutParams();
				if (lp == null)
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				addViewInLayout(row, -1, lp, true);
			}
		}
		dataChanged = false;
	}

	private void measureRow(View row, int height) {
		ViewGroup.LayoutParams lp = row.getLayoutParams();
		// Only a positive fixed width is exact; wrap_content and match_parent both measure
		// unbounded.
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Height 0, used while onMeasure looks for the tallest row, or a wrap_content row,
		// measures unbounded.
		int heightSpec = height > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
				? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		row.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged)
			rebuildRows();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			// As tall as the tallest row.
			int tallest = 0;
			for (int i = 0; i < getChildCount(); i++) {
				measureRow(getChildAt(i), 0);
				tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
			}
			tallest += getPaddingTop() + getPaddingBottom();
			// AT_MOST caps the tallest row at the offered height; UNSPECIFIED takes it as is.
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(tallest, height) : tallest;
		}
		// The width is always the offered size, whatever the mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (dataChanged)
			rebuildRows();
		int rowHeight = bottom - top - getPaddingTop() - getPaddingBottom();
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			// Rows are measured again at the final inner height before placement.
			measureRow(row, rowHeight);
			row.layout(x, getPaddingTop(), x + row.getMeasuredWidth(), getPaddingTop() + row.getMeasuredHeight());
			x += row.getMeasuredWidth();
		}
		contentWidth = x - getPaddingLeft();
		// Re-clamps in case the content shrank below the current scroll position.
		scrollToClamped(getScrollX());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first; the detector still sees every event, so drags starting on
		// a clickable row scroll too.
		boolean handled = super.dispatchTouchEvent(ev);
		return gestures.onTouchEvent(ev) || handled;
	}
}
