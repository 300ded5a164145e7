/*
 * Filter button built in code; setup must be called after construction to give it its caption,
 * look and state backgrounds.
 */
package com.tordalia.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * One choice of a filter row (a RadioGroup): a text button without the radio circle, whose
 * background shows whether it is the chosen one.
 */
public class FilterButton extends RadioButton {

	public FilterButton(Context context) {
		super(context);
	}

	/**
	 * Sets the caption, the background when not chosen (normalRes) and when chosen (checkedRes).
	 */
	public void setup(String caption, int normalRes, int checkedRes) {
		setText(caption);
		// A null button drawable removes the radio circle, while checking still works through the
		// RadioGroup.
		setButtonDrawable(null);
		setGravity(Gravity.CENTER);
		setTextColor(Color.rgb(0x33, 0x33, 0x33));
		// These padding values are raw pixels, not density-scaled.
		setPadding(12, 6, 12, 6);
		StateListDrawable background = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so checked and pressed share
		// checkedRes, and the empty set must come last: placed first, it would match every state.
		background.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(checkedRes));
		background.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(checkedRes));
		background.addState(new int[] {}, getResources().getDrawable(normalRes));
		setBackgroundDrawable(background);
	}
}
