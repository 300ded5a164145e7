/*
 * Both panes are laid out once at fixed places: the actions pane at 0 and the content pane at the
 * strip width. The content pane then moves only by translationX, which is 0 when shown and the
 * view's width minus the strip when hidden. showActions and showContent set contentShown and
 * animate to that target, and onLayout snaps to it when the size changes. A gesture that starts on
 * the strip while the content is shown is claimed, and its release turns into showActions.
 */
package com.tordalia.oxygen.xthird.actioncontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A container of two panes, given as its two children in the layout: the actions pane (first),
 * which fills the view, and the content pane (second), which slides in from the right over it.
 * showActions() slides the content out. showContent() shows the content: it covers everything but
 * a strip of the actions pane on the left, and a tap on that strip shows the actions again.
 */
public class ActionsContentView extends ViewGroup {

	/**
	 * Converted to pixels by screen density: at density 2 the strip is 120 px.
	 */
	private static final int STRIP_WIDTH_DIP = 60;
	private static final long SLIDE_MILLIS = 250;

	private final int stripWidth;
	/**
	 * Starts false, so the content pane begins off screen.
	 */
	private boolean contentShown;
	/** A tap on the strip is under way (content shown, touch went down on the strip). */
	private boolean stripTouched;

	public ActionsContentView(Context context) {
		this(context, null);
	}

	public ActionsContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActionsContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		stripWidth = (int) (STRIP_WIDTH_DIP * context.getResources().getDisplayMetrics().density);
	}

	private View actionsPane() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private View contentPane() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	/** Shows the actions pane: the content pane slides out to the right. */
	public void showActions() {
		contentShown = false;
		slideContent();
	}

	/** Shows the content pane, leaving the strip of the actions pane beside it. */
	public void showContent() {
		contentShown = true;
		slideContent();
	}

	/** Where the content pane sits: off the right edge, or at its place beside the strip. */
	private float contentOffset() {
		// With width 720 and strip 120, hidden gives 600, moving the pane's left edge from 120 to
		// 720, just past the right edge.
		return contentShown ? 0 : Math.max(getWidth() - stripWidth, 0);
	}

	private void slideContent() {
		View content = contentPane();
		if (content == null) {
			return;
		}
		// Cancelling first lets a new call replace a slide still under way.
		content.animate().cancel();
		if (getWidth() == 0) {
			// Not laid out yet: onLayout places it.
			return;
		}
		content.animate().translationX(contentOffset()).setDuration(SLIDE_MILLIS).start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the offered sizes whatever the spec mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		View actions = actionsPane();
		if (actions != null) {
			actions.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
		View content = contentPane();
		if (content != null) {
			// The content is narrower than the view by the strip, so when shown it ends exactly at
			// the right edge.
			content.measure(MeasureSpec.makeMeasureSpec(Math.max(width - stripWidth, 0), MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		View actions = actionsPane();
		if (actions != null) {
			actions.layout(0, 0, width, height);
		}
		View content = contentPane();
		if (content != null) {
			content.layout(stripWidth, 0, stripWidth + content.getMeasuredWidth(), height);
			if (changed) {
				// A new size: the pane goes straight to its place (a slide under way stops).
				content.animate().cancel();
				// This also covers calls made before the first layout, which slideContent skipped.
				content.setTranslationX(contentOffset());
			}
		}
	}

	/** While the content is shown, a touch on the strip belongs to this view, not to the actions. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Decided on the down event only and kept for the rest of the gesture; returning true
			// takes the gesture away from the child views.
			stripTouched = contentShown && ev.getX() < stripWidth;
		}
		return stripTouched;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!stripTouched) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		// Only the release acts; a move within the strip does nothing.
		case MotionEvent.ACTION_UP:
			stripTouched = false;
			showActions();
			break;
		case MotionEvent.ACTION_CANCEL:
			stripTouched = false;
			break;
		default:
			break;
		}
		return true;
	}
}
