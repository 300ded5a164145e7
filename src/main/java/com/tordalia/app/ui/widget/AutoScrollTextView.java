/*
 * Paints its text itself in onDraw at x = width - offset instead of using TextView's layout, while
 * a Runnable posted on the view's queue adds one pixel to offset per tick. startScroll posts that
 * stepper, which reposts itself every stepMillis while scrolling is set and the view is shown;
 * stopScroll and detaching remove it. texts, index and offset are shared by the stepper, onDraw
 * and onClick, all of which run on the UI thread.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * One line of text that scrolls from the right edge to the left until it has gone, then the next
 * text of the array follows (the last is followed by the first). init gives the texts and the
 * speed, startScroll and stopScroll start and stop it; a tap tells the MarqueeListener which text
 * was showing.
 */
public class AutoScrollTextView extends TextView implements View.OnClickListener {

	/** Steps per second when the given frequency is missing or not a positive number. */
	public static final int DEFAULT_FREQUENCY = 30;

	private String[] texts = new String[0];
	private int index;
	/** Distance the current text has moved from the right edge, in pixels. */
	private float offset;
	private float viewWidth;
	/**
	 * Integer division: 1000 / 30 gives 33 ms per step.
	 */
	private long stepMillis = 1000 / DEFAULT_FREQUENCY;
	private boolean scrolling;
	private MarqueeListener marqueeListener;

	private final Runnable stepper = new Runnable() {
		@Override
		public void run() {
			// Stops stepping while hidden; onVisibilityChanged starts it again.
			if (!scrolling || !isShown())
				return;
			// Moves the text before the next tick is scheduled, so each tick advances it by
			// exactly one pixel.
			step();
			postDelayed(this, stepMillis);
		}
	};

	public AutoScrollTextView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	/**
	 * texts: the lines to scroll in turn. frequency: one-pixel steps per second, as a number in a
	 * string; the window manager gives the screen width used until the view has its own.
	 */
	public void init(WindowManager windowManager, String[] texts, String frequency) {
		this.texts = texts != null ? texts : new String[0];
		index = 0;
		offset = 0;
		int steps = DEFAULT_FREQUENCY;
		try {
			// Parsed as a double and truncated, so "12.7" gives 12 steps per second.
			steps = (int) Double.parseDouble(frequency.trim());
		} catch (RuntimeException e) {
			// null or not a number: the default speed
		}
		// Zero or negative speeds, including values truncated to 0 such as "0.5", fall back to the
		// default.
		if (steps <= 0)
			steps = DEFAULT_FREQUENCY;
		// Steps are capped at 1000 so the interval is at least 1 ms; e.g. 30 gives 33 ms, and 600
		// or 5000 both give 1 ms.
		stepMillis = Math.max(1, 1000 / Math.min(steps, 1000));
		if (windowManager != null) {
			android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			// The screen width is what step and onDraw use while getWidth() is still 0.
			viewWidth = metrics.widthPixels;
		}
		// Keeps TextView's own text in step with the text that onDraw paints.
		setText(currentText());
	}

	public void startScroll() {
		if (scrolling)
			return;
		scrolling = true;
		// Removing first keeps a single pending stepper.
		removeCallbacks(stepper);
		postDelayed(stepper, stepMillis);
	}

	public void stopScroll() {
		scrolling = false;
		removeCallbacks(stepper);
	}

	public void setMarqueeListener(MarqueeListener marqueeListener) {
		this.marqueeListener = marqueeListener;
	}

	public String currentText() {
		// index is reset by init and kept below texts.length by step's modulo, so this lookup
		// stays in range.
		return texts.length > 0 ? texts[index] : "";
	}

	private void step() {
		offset += 1;
		float width = getWidth() > 0 ? getWidth() : viewWidth;
		// E.g. a 200 px text in a 300 px view moves on once offset passes 500, when its right end
		// has cleared the left edge.
		if (offset > width + getPaint().measureText(currentText())) {
			// This text has gone past the left edge: the next one starts at the right edge.
			offset = 0;
			// With no texts, index stays 0 and the empty string keeps cycling.
			if (texts.length > 0)
				index = (index + 1) % texts.length;
			setText(currentText());
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		float width = getWidth() > 0 ? getWidth() : viewWidth;
		// Centres the text vertically: ascent is negative, so this puts the midpoint between
		// ascent and descent at half the view's height.
		float baseline = (getHeight() - paint.descent() - paint.ascent()) / 2;
		canvas.drawText(currentText(), width - offset, baseline, paint);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (scrolling && isShown()) {
			// Removing before posting keeps a single pending stepper even if several visibility
			// changes arrive.
			removeCallbacks(stepper);
			postDelayed(stepper, stepMillis);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// No stepper outlives the window; after reattaching, startScroll must be called again.
		stopScroll();
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		// Passes the index of the text on screen; with no texts this is 0.
		if (marqueeListener != null)
			marqueeListener.onMarqueeClick(index);
	}
}
