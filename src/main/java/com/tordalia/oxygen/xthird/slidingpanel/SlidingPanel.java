/*
 * The open flag is the one source of truth, and the content's visibility follows from it.
 * onFinishInflate picks the handle and content once. After that, toggle and setOpen update the
 * flag and either switch visibility at once or start a slide from SlidingPanelAnimation. Taps on
 * the handle go through toggle, so they slide whenever an animation is set.
 */
package com.tordalia.oxygen.xthird.slidingpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.apai.xfinder4personal.cxtx.R;

/**
 * A panel whose content slides open and closed. Its children: a handle and the content, found
 * by the ids slidingpanel_handle and slidingpanel_content, or else the first child is the
 * handle and the last the content (a single child is content without handle). Tapping the
 * handle opens or closes the content. Starts closed.
 */
public class SlidingPanel extends LinearLayout {

	private View handle;
	private View content;
	/**
	 * False at start, and onFinishInflate hides the content to match.
	 */
	private boolean open;
	private SlidingPanelAnimation animation;
	private OnPanelListener listener;

	public SlidingPanel(Context context) {
		super(context);
	}

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The ids win; child position is only the fallback.
		handle = findViewById(R.id.slidingpanel_handle);
		content = findViewById(R.id.slidingpanel_content);
		int n = getChildCount();
		// Example: three children without ids give the last as content and the first as handle,
		// and the middle one is left alone.
		if (content == null && n > 0)
			content = getChildAt(n - 1);
		if (handle == null && n > 1)
			handle = getChildAt(0);
		if (handle != null) {
			handle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle();
				}
			});
		}
		if (content != null)
			content.setVisibility(open ? View.VISIBLE : View.GONE);
	}

	/** The slide played when the panel opens and closes; null for none. */
	public void setAnimation(SlidingPanelAnimation animation) {
		this.animation = animation;
	}

	public void setPanelVisibilityListener(OnPanelListener listener) {
		this.listener = listener;
	}

	public boolean isOpen() {
		return open;
	}

	public void toggle() {
		setOpen(!open, true);
	}

	/**
	 * Opens or closes the content, sliding when animate and an animation is set, and tells the
	 * listener the resulting state (also when it did not change).
	 */
	public void setOpen(boolean open, boolean animate) {
		// The flag is set before any slide starts, so the end callback below sees the newest
		// state.
		boolean changed = this.open != open;
		this.open = open;
		if (content != null && changed) {
			// Cancels a slide still running from an earlier change before the new one begins.
			content.clearAnimation();
			// A hidden panel skips the slide and switches visibility at once.
			if (animate && animation != null && getVisibility() == View.VISIBLE) {
				boolean vertical = getOrientation() == VERTICAL;
				// Without a handle, the content counts as coming after it. The result picks the
				// side of the slide in SlidingPanelAnimation.create.
				boolean handleFirst = handle == null || indexOfChild(handle) < indexOfChild(content);
				Animation slide = animation.create(open, vertical, handleFirst);
				if (open) {
					// Opening makes the content visible first so the slide can be seen.
					content.setVisibility(View.VISIBLE);
				} else {
					slide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation a) {
						}

						@Override
						public void onAnimationRepeat(Animation a) {
						}

						@Override
						public void onAnimationEnd(Animation a) {
							// Checks again because the panel may have been reopened while the
							// slide ran.
							if (!isOpen())
								content.setVisibility(View.GONE);
						}
					});
				}
				content.startAnimation(slide);
			} else {
				content.setVisibility(open ? View.VISIBLE : View.GONE);
			}
		}
		// Runs on every call, even when nothing changed.
		if (listener != null) {
			if (open)
				listener.onPanelOpened(this);
			else
				listener.onPanelClosed(this);
		}
	}
}
