/*
 * Holds the views of one business history row, which BusinessHistoryFactory looks up once and
 * fills on each bind. itemView is the inner area that takes the row's tap listener.
 */
package com.tordalia.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BusinessHistoryHolder extends ItemHolder {
	public TextView topicView;
	public TextView contentView;
	public TextView costView;
	public TextView costTipView;
	public ImageView statusFlagView;
	public ImageView dateLineView;
	public TextView yearView;
	public ImageView yearIconView;
	public ImageView yearLineView;

	public View itemView;
}
