/*
 * Draws the normal horizontal bar first, then paints the whole-number percentage in 12sp black
 * text, centred across and down the bar.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its percentage in the middle of the bar.
 */
public class CustomProgressBar extends ProgressBar {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomProgressBar(Context context) {
		this(context, null);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		// Passes the horizontal style as the default style attribute, so the bar is drawn as a
		// horizontal bar rather than a spinner.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(false);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A max of zero or less falls back to 100, so the division below never divides by zero.
		int max = getMax() <= 0 ? 100 : getMax();
		// Integer division drops the fraction: progress 2 of max 3 gives 200 / 3 = 66%.
		String text = getProgress() * 100 / max + "%";
		// Moving the baseline down by half of ascent plus descent centres the glyphs vertically
		// rather than sitting them on the middle line.
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText(text, getWidth() / 2f, y, textPaint);
	}
}
