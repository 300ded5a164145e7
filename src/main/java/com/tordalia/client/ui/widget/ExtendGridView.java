/*
 * Measures the grid with an AT_MOST height spec instead of the parent's, so GridView sums the
 * height of every row; the width spec passes through unchanged.
 */
package com.tordalia.client.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so that it can sit inside a ScrollView without a
 * scroll bar of its own.
 */
public class ExtendGridView extends GridView {

	public ExtendGridView(Context context) {
		super(context);
	}

	public ExtendGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest height a measure spec can carry, so every row is laid out.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// With AT_MOST the grid takes the rows' total height, not the whole bound.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
