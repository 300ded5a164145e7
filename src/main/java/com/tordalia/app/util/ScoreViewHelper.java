/*
 * Wraps a view's background in a StateListDrawable so it looks different while pressed.
 * setupButton builds it from two drawable resources; setup lays a dark shade over the view's
 * current background. An instance holds only the Context used to load resources, and from and with
 * both create a new one. Both methods make the view clickable, since a view that is not clickable
 * never enters the pressed state.
 */
package com.tordalia.app.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** Gives tappable panels and image buttons a visible pressed state. */
public class ScoreViewHelper {

	/** Laid over a panel's own background while it is pressed. */
	private static final int PRESSED_SHADE = 0x33000000;

	private final Context context;

	private ScoreViewHelper(Context context) {
		this.context = context;
	}

	public static ScoreViewHelper from(Context context) {
		return new ScoreViewHelper(context);
	}

	public static ScoreViewHelper with(Context context) {
		return from(context);
	}

	/**
	 * Shows normalRes, and pressedRes while the view is pressed. A null view (not in the layout)
	 * is skipped.
	 */
	public void setupButton(View view, int normalRes, int pressedRes) {
		if (view == null)
			return;
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, and the empty set matches every
		// state. The pressed entry must therefore be added before it.
		states.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressedRes));
		states.addState(new int[] {}, context.getResources().getDrawable(normalRes));
		view.setBackgroundDrawable(states);
		view.setClickable(true);
	}

	/**
	 * Keeps the view's background and darkens it while pressed, so a score panel that opens a
	 * list shows the tap. A null view is skipped.
	 */
	public void setup(View view) {
		if (view == null)
			return;
		Drawable background = view.getBackground();
		// A view with no background gets a transparent ColorDrawable, so pressing shows only the
		// shade.
		Drawable normal = background != null ? background : new ColorDrawable(0);
		// When a constant state exists, the pressed layer uses a fresh copy of the background. A
		// single Drawable instance holds one callback and one set of bounds, so it cannot serve
		// two parents. Otherwise the same instance is used in both states.
		Drawable pressed = new LayerDrawable(new Drawable[] { normal.getConstantState() != null
				? normal.getConstantState().newDrawable() : normal, new ColorDrawable(PRESSED_SHADE) });
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] {}, normal);
		view.setBackgroundDrawable(states);
		view.setClickable(true);
	}
}
