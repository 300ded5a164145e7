/*
 * Builds its children in code: an icon, a weighted title, a summary and a ">" arrow, in that order
 * along a horizontal row. The constructor reads the standard android:icon, android:title and
 * android:summary attributes after the children exist. The values go through setIcon and
 * setSummary, so a missing icon or an empty summary takes its view out of the layout.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the settings list: an optional icon (android:icon), the title (android:title), a
 * summary at the right end (android:summary, or setSummary) and an arrow. The whole row is
 * clickable.
 */
public class SettingItem extends LinearLayout {

	/** Sorted by attribute id, as obtainStyledAttributes wants. */
	private static final int[] ATTRS = { android.R.attr.icon, android.R.attr.title, android.R.attr.summary };

	private final ImageView iconView;
	private final TextView titleView;
	private final TextView summaryView;

	public SettingItem(Context context) {
		this(context, null);
	}

	public SettingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		setFocusable(true);
		float density = context.getResources().getDisplayMetrics().density;
		// 12dp converted by density; it also serves as the icon's right margin, and half of it as
		// the arrow's left padding.
		int padding = (int) (12 * density);
		setPadding(padding, padding, padding, padding);
		// 48dp keeps the row at a usable tap height even without an icon or summary.
		setMinimumHeight((int) (48 * density));

		iconView = new ImageView(context);
		LayoutParams iconParams = new LayoutParams((int) (24 * density), (int) (24 * density));
		iconParams.rightMargin = padding;
		addView(iconView, iconParams);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(0xFF333333);
		// Width 0 with weight 1 lets the title take all the space the summary and arrow leave.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		summaryView = new TextView(context);
		summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		summaryView.setTextColor(0xFF888888);
		addView(summaryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView arrow = new TextView(context);
		arrow.setText(">");
		arrow.setTextColor(0xFF888888);
		arrow.setPadding(padding / 2, 0, 0, 0);
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		Drawable icon = null;
		CharSequence title = null;
		CharSequence summary = null;
		if (attrs != null) {
			// Indexes 0, 1 and 2 below follow the order of ATTRS; recycle comes after the last
			// read because the array can't be used once it is returned.
			TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
			icon = a.getDrawable(0);
			title = a.getText(1);
			summary = a.getText(2);
			a.recycle();
		}
		setIcon(icon);
		titleView.setText(title);
		// A summary missing from the XML becomes null, which hides the summary view.
		setSummary(summary != null ? summary.toString() : null);
	}

	private void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
		// GONE rather than INVISIBLE, so the title moves left when there is no icon.
		iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
	}

	public void setSummary(String summary) {
		summaryView.setText(summary);
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
	}
}
