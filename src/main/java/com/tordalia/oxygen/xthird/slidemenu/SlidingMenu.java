/*
 * Three children are stacked in one FrameLayout: behind (the menu), above (the content) and a
 * shadow view drawn last, on top. All motion is translation and alpha driven by openFraction
 * through applyFraction; showMenu, showContent and a finished drag snap it to 1 or 0 and set
 * menuShowing. A touch is intercepted either at once (menu showing, touch on the visible content)
 * or once a horizontal drag in the right direction passes the touch slop, and onTouchEvent then
 * follows the finger.
 */
package com.tordalia.oxygen.xthird.slidemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu behind the content. Showing the menu slides the content aside so that only the
 * behind offset of it stays on screen; a tap on that strip, or a drag, brings the content back.
 * With the content showing, a drag from its edge (touch mode margin) or from anywhere on it (full
 * screen) pulls the menu out.
 */
public class SlidingMenu extends FrameLayout {

	/** The menu is on the left (0) or on the right (1). */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	/** Where a drag on the content may open the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final View shadow;
	private final int touchSlop;
	/**
	 * The edge zone for TOUCHMODE_MARGIN, 30 dip wide.
	 */
	private final int marginWidth;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private float behindScrollScale;
	private float fadeDegree;

	/** How far the menu is out: 0 content only, 1 menu showing. */
	private float openFraction;
	/**
	 * Changes only on snapping; during a drag openFraction moves while this keeps the state the
	 * drag started from.
	 */
	private boolean menuShowing;

	private float downX;
	private float downY;
	/**
	 * openFraction at the down event; drags are measured relative to it.
	 */
	private float downFraction;
	private boolean dragAllowed;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (30 * density);

		behind = new FrameLayout(context);
		addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		above = new FrameLayout(context);
		addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		shadow = new View(context);
		addView(shadow, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		// With width still 0 this only hides the menu and the shadow until onSizeChanged applies
		// real distances.
		applyFraction();
	}

	/** The content, shown on top. */
	public void setContent(View view, ViewGroup.LayoutParams params) {
		above.removeAllViews();
		above.addView(view, params != null ? params : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The menu, shown behind the content. */
	public void setMenu(View view, ViewGroup.LayoutParams params) {
		behind.removeAllViews();
		behind.addView(view, params != null ? params : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		menuShowing = true;
		openFraction = 1f;
		applyFraction();
	}

	public void showContent() {
		menuShowing = false;
		openFraction = 0f;
		applyFraction();
	}

	public void toggle() {
		if (menuShowing)
			showContent();
		else
			showMenu();
	}

	/** Shadow width, from a dimension resource. */
	public void setShadowWidthRes(int dimenRes) {
		shadowWidth = getResources().getDimensionPixelSize(dimenRes);
		LayoutParams params = (LayoutParams) shadow.getLayoutParams();
		// The shadow's width also sets how far applyFraction shifts it off the content edge.
		params.width = shadowWidth;
		shadow.setLayoutParams(params);
	}

	/** How much of the content stays on screen while the menu shows, from a dimension resource. */
	public void setBehindOffsetRes(int dimenRes) {
		behindOffset = getResources().getDimensionPixelSize(dimenRes);
		updateBehindMargins();
	}

	/** The shadow drawn along the content's edge, from a drawable resource. */
	public void setShadowDrawable(int drawableRes) {
		shadow.setBackgroundResource(drawableRes);
	}

	/** How much the menu moves with the content: 0 it stays, 1 it moves along. */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		applyFraction();
	}

	/** How much the menu fades while closed: 0 not at all, 1 fully. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		applyFraction();
	}

	/** The menu's side: LEFT or RIGHT. */
	public void setMode(int menuMode) {
		mode = menuMode;
		LayoutParams params = (LayoutParams) shadow.getLayoutParams();
		params.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		shadow.setLayoutParams(params);
		updateBehindMargins();
		applyFraction();
	}

	/** Where a drag on the content opens the menu: TOUCHMODE_MARGIN, _FULLSCREEN or _NONE. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	private void updateBehindMargins() {
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		// The menu leaves behindOffset free on the side where the strip of content stays, so the
		// strip never covers menu items.
		params.leftMargin = mode == RIGHT ? behindOffset : 0;
		params.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(params);
	}

	/** The distance the content moves when the menu shows. */
	private int openDistance() {
		// With width 720 and offset 120 the content moves 600 px, leaving 120 px of it on screen.
		return Math.max(0, getWidth() - behindOffset);
	}

	private void applyFraction() {
		int direction = mode == RIGHT ? -1 : 1;
		float distance = openDistance();
		float x = direction * openFraction * distance;
		above.setTranslationX(x);
		// The shadow is kept one shadow width outside the content's edge, so it runs along the
		// edge facing the menu.
		shadow.setTranslationX(x - direction * shadowWidth);
		shadow.setVisibility(openFraction > 0 && shadowWidth > 0 ? VISIBLE : INVISIBLE);
		behind.setVisibility(openFraction > 0 ? VISIBLE : INVISIBLE);
		// The menu starts pushed away and catches up: with distance 600 and scale 0.25, closed is
		// -150 and open is 0 (left mode).
		behind.setTranslationX(-direction * (1 - openFraction) * distance * behindScrollScale);
		// With fade 0.35 the menu is at 0.65 alpha when closed, rising to 1 when open.
		behind.setAlpha(1 - fadeDegree * (1 - openFraction));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new width changes openDistance, so positions are recomputed for the same fraction.
		applyFraction();
	}

	/** Whether x lies on the part of the content that is on screen. */
	private boolean onContent(float x) {
		float left = above.getTranslationX();
		// Left mode, open at 600: the content spans 600..1320, so only 600..720 is on screen.
		return x >= left && x < left + getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downFraction = openFraction;
			dragging = false;
			if (menuShowing) {
				// The strip of content left on screen takes the touch: a tap or drag closes the menu.
				dragAllowed = onContent(downX);
				return dragAllowed;
			}
			// Margin mode accepts a down within marginWidth of the menu's side; returning false
			// still lets children get taps.
			dragAllowed = touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && (mode == RIGHT ? downX >= getWidth() - marginWidth
							: downX <= marginWidth));
			return false;
		case MotionEvent.ACTION_MOVE:
			if (dragAllowed && startsDrag(ev)) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private boolean startsDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// A drag needs more horizontal movement than the touch slop and more horizontal than
		// vertical movement.
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy))
			return false;
		int direction = mode == RIGHT ? -1 : 1;
		// Opening drags go towards the content's side, closing ones back.
		return menuShowing ? dx * direction < 0 : dx * direction > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragAllowed)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && startsDrag(ev))
				dragging = true;
			if (dragging && openDistance() > 0) {
				int direction = mode == RIGHT ? -1 : 1;
				// Example: from 0, a 150 px rightward move over distance 600 gives 0.25; the
				// result is clamped to 0..1.
				float fraction = downFraction + direction * (ev.getX() - downX) / openDistance();
				openFraction = Math.max(0f, Math.min(1f, fraction));
				applyFraction();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Releasing past halfway opens the menu, otherwise it closes; a tap on the strip
				// without dragging closes it.
				if (openFraction > 0.5f)
					showMenu();
				else
					showContent();
			} else if (menuShowing) {
				showContent();
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag snaps back to the state it started from.
			if (menuShowing)
				showMenu();
			else
				showContent();
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}
