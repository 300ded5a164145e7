/*
 * Keeps the home page's hideView in step with its sliding panel: visible while the panel is open
 * and GONE once it closes, so the view takes layout space only while the panel is open.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.oxygen.xthird.slidingpanel.OnPanelListener;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;

class PanelVisibilityListener implements OnPanelListener {
	final HomePageActivity activity;

	PanelVisibilityListener(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPanelClosed(final SlidingPanel panel) {
		activity.hideView.setVisibility(View.GONE);
	}

	@Override
	public void onPanelOpened(final SlidingPanel panel) {
		activity.hideView.setVisibility(View.VISIBLE);
	}
}
