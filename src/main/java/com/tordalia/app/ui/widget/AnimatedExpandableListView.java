/*
 * Expands and collapses groups through ExpandableListView's own calls; only expanding adds an
 * effect, a task posted to the view's queue that fades in the group's child rows once they are on
 * screen.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open with their rows fading in.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	private static final long DURATION = 250;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void expandGroupWithAnimation(int groupPosition) {
		expandGroup(groupPosition);
		// The group's rows are laid out on the next pass; fade in what is on screen then.
		final int group = groupPosition;
		post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < getChildCount(); i++) {
					// Maps each on-screen view to a packed position; only child rows of the
					// expanded group fade, so headers and other groups' rows stay as they are.
					long pos = getExpandableListPosition(getFirstVisiblePosition() + i);
					if (getPackedPositionType(pos) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(pos) == group) {
						AlphaAnimation fade = new AlphaAnimation(0f, 1f);
						fade.setDuration(DURATION);
						getChildAt(i).startAnimation(fade);
					}
				}
			}
		});
	}

	public void collapseGroupWithAnimation(int groupPosition) {
		// Collapses at once, with no animation.
		collapseGroup(groupPosition);
	}
}
