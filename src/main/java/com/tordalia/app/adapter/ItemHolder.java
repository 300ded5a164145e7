/*
 * Base holder for the views every mark-list row shares; subclasses such as BookingItemHolder add
 * their own views, which their binder fills.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views every BaseMarkAdapter row shares: the item area and the mark column's icon and text.
 * BaseMarkAdapter looks them up and keeps the holder as the row's tag. markIconView and
 * markTextView are the same views as iconView and markView.
 */
public class ItemHolder {
	public RelativeLayout areaView;
	public ImageView iconView;
	public TextView markView;
	public ImageView markIconView;
	public TextView markTextView;
}
