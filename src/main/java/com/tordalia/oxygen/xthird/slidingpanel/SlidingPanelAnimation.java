/*
 * Each create call builds a fresh Animation from the stored direction and duration, so one
 * instance can serve several panels. The move is a translate plus a fade in one AnimationSet with
 * one shared interpolator: decelerating when opening, accelerating when closing.
 */
package com.tordalia.oxygen.xthird.slidingpanel;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/** The slide a SlidingPanel plays when it opens and closes: a direction and a duration. */
public class SlidingPanelAnimation {
	/**
	 * Milliseconds.
	 */
	public static final long DEFAULT_DURATION = 300;

	private final SlidingPanelDirection direction;
	private final long duration;

	public SlidingPanelAnimation(SlidingPanelDirection direction) {
		this(direction, DEFAULT_DURATION);
	}

	public SlidingPanelAnimation(SlidingPanelDirection direction, long duration) {
		// A null direction falls back to OUT.
		this.direction = direction == null ? SlidingPanelDirection.OUT : direction;
		this.duration = duration;
	}

	/**
	 * The content's move between closed and open. vertical: the panel stacks handle and content
	 * top to bottom; handleFirst: the handle lies above (or left of) the content.
	 */
	Animation create(boolean opening, boolean vertical, boolean handleFirst) {
		// Closed offset in content sizes: towards the handle for OUT, away from it for IN.
		float closed = (direction == SlidingPanelDirection.OUT) == handleFirst ? -1f : 1f;
		// Example: OUT with the handle first gives closed = -1. Opening then runs from -1 to 0,
		// one content height or width shifted towards the handle and back into place, and closing
		// runs from 0 to -1.
		float from = opening ? closed : 0f;
		float to = opening ? 0f : closed;
		TranslateAnimation slide = vertical
				? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to)
				: new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		// true makes both children use the set's interpolator, set below.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(slide);
		// Fades in while opening and out while closing.
		set.addAnimation(new AlphaAnimation(opening ? 0f : 1f, opening ? 1f : 0f));
		set.setInterpolator(opening ? new DecelerateInterpolator() : new AccelerateInterpolator());
		set.setDuration(duration);
		return set;
	}
}
