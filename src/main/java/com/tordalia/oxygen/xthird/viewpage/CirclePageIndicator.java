/*
 * Drawing uses three values: the page count, read from the pager's adapter on each use, plus
 * currentPage and pageOffset. The pager's scroll callbacks update the last two and are passed on
 * to the optional listener. While attached, a pre-draw listener compares the count with lastCount,
 * so pages added or removed redraw without a notifyDataSetChanged call. Before setViewPager, or
 * with no adapter, the count is 0 and nothing is drawn.
 */
package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. It takes the
 * pager's page change listener (pass your own to setOnPageChangeListener) and redraws when the
 * pager's page count changes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	/**
	 * White fill marks the current page; every page gets a translucent fill and a grey outline.
	 */
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 4 dp in pixels; dot centres sit 4 radii apart.
	 */
	private final float radius;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;
	/**
	 * -1 so the first pre-draw check counts as a change.
	 */
	private int lastCount = -1;

	private final ViewTreeObserver.OnPreDrawListener countWatcher = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			int count = getCount();
			if (count != lastCount) {
				lastCount = count;
				// Example: on page 4 of 5 when the pages drop to 3, currentPage becomes 2; with no
				// pages it becomes 0.
				if (currentPage >= count)
					currentPage = Math.max(0, count - 1);
				invalidate();
			}
			// true lets the draw go ahead.
			return true;
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 4 * density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(0x66000000);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(0xFF999999);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		if (pager != null) {
			// This replaces any listener already on the pager, so the caller's own listener must
			// go through setOnPageChangeListener to keep getting calls.
			pager.setOnPageChangeListener(this);
			currentPage = pager.getCurrentItem();
		}
		lastCount = getCount();
		requestLayout();
		invalidate();
	}

	public void setViewPager(ViewPager pager, int initialPosition) {
		setViewPager(pager);
		// Goes through the pager, so its callbacks keep the dot in step.
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		if (viewPager != null)
			viewPager.setCurrentItem(item);
		// Also set directly, so the dot moves even without a pager.
		currentPage = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** Redraws for a changed page count (also noticed by itself before each draw). */
	public void notifyDataSetChanged() {
		lastCount = getCount();
		invalidate();
	}

	private int getCount() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnPreDrawListener(countWatcher);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnPreDrawListener(countWatcher);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for at least one dot is measured, even with no pages.
		int count = Math.max(getCount(), 1);
		// Width is count diameters plus count - 1 gaps of one diameter, plus one pixel. Example: 3
		// pages at density 2 (radius 8) give 48 + 32 + 1 = 81 px plus padding.
		int wantWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
		int wantHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0)
			return;
		float spacing = radius * 4;
		float total = (count - 1) * spacing;
		// Centres the dots in the padded width; total is the distance from the first centre to the
		// last.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * spacing;
			canvas.drawCircle(cx, cy, radius, pagePaint);
			canvas.drawCircle(cx, cy, radius, strokePaint);
		}
		// Mid-swipe, the filled dot sits between two pages: page 1 with offset 0.5 draws it
		// halfway to page 2. It is capped at the last dot.
		float current = Math.min(currentPage + pageOffset, count - 1);
		canvas.drawCircle(left + current * spacing, cy, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Stores the position and fraction, so the filled dot follows the swipe.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Clears the fraction so the dot lands exactly on the selected page.
		pageOffset = 0;
		invalidate();
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
