/*
 * Draws page dots for a looping ViewPager and drives its optional automatic page turning.
 * setViewPager makes this view the pager's page-change listener. Whenever the pager settles, and
 * before each automatic turn, jumpFromCopy moves the pager off an edge copy without animation.
 * Automatic turning is a Runnable reposted on a Handler made with the view. startAutoScroll and
 * each page change reschedule it; stopAutoScroll, also called on detach, cancels it. Drawing maps
 * the pager's current item back to a real page index.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles under an endless ViewPager whose adapter wraps its pages with copies of their ends
 * ([C,A,B,C,A] for A,B,C): one circle per real page, the current one filled. Landing on a copy jumps
 * to the page it copies, and startAutoScroll turns to the next page every interval.
 */
public class LoopCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private long interval = 6000;
	private boolean autoScroll;
	private final Handler handler = new Handler();
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			int count = getPageCount();
			if (autoScroll && count > 1) {
				// Leaving a copy first means the +1 step lands on a real page or the far copy,
				// never past the adapter's last item.
				jumpFromCopy();
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			}
			// Rescheduling sits outside the count check, so the loop keeps running while the
			// adapter has no pages or only one.
			if (autoScroll) {
				handler.postDelayed(this, interval);
			}
		}
	};

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float gap;

	public LoopCirclePageIndicator(Context context) {
		this(context, null);
	}

	public LoopCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		gap = 6 * density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(0x88FFFFFF);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// The setter replaces any page-change listener the pager already had.
		pager.setOnPageChangeListener(this);
		requestLayout();
		invalidate();
	}

	/** Time between two automatic page turns, in milliseconds. */
	public void setInterval(long interval) {
		// Zero or a negative value falls back to the 6000 ms default.
		this.interval = interval > 0 ? interval : 6000;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first stops repeated starts from queueing two ticks.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
		requestLayout();
		invalidate();
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	private int getPageCount() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Real pages: the adapter's count less the two copies, which only lists of two or more have. */
	private int getRealCount() {
		int count = getPageCount();
		// Example: an adapter count of 5 gives 3 real pages; a count of 0 or 1 is returned as it
		// is.
		return count > 1 ? count - 2 : count;
	}

	/**
	 * With count 5, position 0 (the copy of the last page) maps to 2, position 4 (the copy of the
	 * first) maps to 0, and positions 1 to 3 map to 0 to 2.
	 */
	private int getRealPosition(int position) {
		int count = getPageCount();
		if (count <= 1) {
			return 0;
		}
		if (position == 0) {
			return count - 3;
		}
		if (position == count - 1) {
			return 0;
		}
		return position - 1;
	}

	/** Moves, without animation, from a copy at either end to the page it copies. */
	private void jumpFromCopy() {
		int count = getPageCount();
		if (count <= 1) {
			return;
		}
		int position = viewPager.getCurrentItem();
		if (position == 0) {
			// With count 5, item 0 moves to 3 and item 4 moves to 1, the real pages they copy.
			viewPager.setCurrentItem(count - 2, false);
		} else if (position == count - 1) {
			viewPager.setCurrentItem(1, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// A page turned by hand gets a whole interval before the next automatic turn.
		if (autoScroll) {
			handler.removeCallbacks(scrollTask);
			handler.postDelayed(scrollTask, interval);
		}
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Waiting for the idle state means the jump comes after the swipe animation has finished
		// rather than in the middle of it.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			jumpFromCopy();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for at least one dot is reserved, so an empty pager still measures one dot wide.
		int count = Math.max(getRealCount(), 1);
		// Example: 3 dots with radius 3dp and gap 6dp need 3*6 + 2*6 = 30dp plus padding; the +1
		// makes up for the cast cutting off the fraction.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * gap + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getRealCount();
		// No dots are drawn for a single page or none.
		if (count <= 1) {
			return;
		}
		int current = getRealPosition(viewPager.getCurrentItem());
		float total = count * 2 * radius + (count - 1) * gap;
		// Centres the row of dots within the width left inside the padding.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + radius + i * (2 * radius + gap);
			canvas.drawCircle(cx, cy, radius, i == current ? fillPaint : pagePaint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the pending tick, so the Handler stops reposting once the view leaves the
		// window.
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
