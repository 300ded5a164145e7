/*
 * Builds its radio buttons in horizontal rows stacked vertically, without a RadioGroup.
 * onCheckedChanged therefore keeps the single choice itself, unchecking every other button when
 * one becomes checked. Each button's tag holds its index, which goes to the listener together with
 * the key from setOptions.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * A set of radio buttons laid out in rows of a given number of columns; one of them is checked at
 * a time. The listener hears the checked option's index and the key the options were set with.
 * Setting options checks the first one.
 */
public class RadioFrame extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

	private final ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();
	private OnOptionSelectedListener listener;
	private String key;

	public RadioFrame(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public RadioFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the buttons with one per option, columns to a row, and checks the first.
	 */
	public void setOptions(String[] options, int columns, String key) {
		this.key = key;
		removeAllViews();
		buttons.clear();
		// Null options or zero columns leave the frame empty, but the key is still replaced.
		if (options == null || columns <= 0) {
			return;
		}
		LinearLayout row = null;
		for (int i = 0; i < options.length; i++) {
			// A new row starts at every multiple of columns: 5 options in 2 columns give rows of
			// 2, 2 and 1.
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			RadioButton button = new RadioButton(getContext());
			button.setText(options[i]);
			button.setTag(i);
			button.setOnCheckedChangeListener(this);
			buttons.add(button);
			// Width 0 with weight 1 gives every cell in a row an equal share.
			row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Pads the last row so its buttons keep the column width.
		for (int i = options.length % columns; i > 0 && i < columns; i++) {
			View filler = new View(getContext());
			row.addView(filler, new LayoutParams(0, 0, 1));
		}
		if (!buttons.isEmpty()) {
			// Checking the first button runs onCheckedChanged, so a listener that is already set
			// hears index 0 at once.
			buttons.get(0).setChecked(true);
		}
	}

	public String getKey() {
		return key;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecks, including those made by the loop below, are ignored, so the loop never
		// recurses.
		if (!isChecked) {
			return;
		}
		int index = (Integer) button.getTag();
		for (RadioButton other : buttons) {
			if (other != button && other.isChecked()) {
				other.setChecked(false);
			}
		}
		if (listener != null) {
			listener.onOptionSelected(index, key);
		}
	}
}
