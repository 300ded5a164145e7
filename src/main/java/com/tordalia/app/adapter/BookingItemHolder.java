/*
 * Adds the text and image views of one booking entry, including its year marker views, to the
 * shared row holder; it only holds references.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one booking history row, filled by BookingHistoryHelper.
 */
public class BookingItemHolder extends ItemHolder {
	public TextView bookTypeView;
	public TextView authNameView;
	public ImageView brandView;
	public ImageView dateLineView;
	public ImageView yearLineView;
	public ImageView yearIconView;
	public TextView yearView;
	public TextView statusView;
	public TextView serviceTimeView;
	public TextView bookDateView;
	public TextView scoreNoteView;
}
