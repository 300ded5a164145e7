/*
 * WebChromeClient that mirrors page progress both into a ProgressBar and into the activity's
 * title-bar indicator.
 */
package com.tordalia.app.ui.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's load progress (0 to 100) in the bar, which hides when the page is loaded.
 */
class ProgressChromeClient extends WebChromeClient {
	final BaseWebActivity activity;
	private final ProgressBar progressBar;

	ProgressChromeClient(BaseWebActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
		// Only exactly 100 counts as done: at 99 the bar and the indeterminate indicator stay
		// shown, and at 100 both are hidden.
		boolean loading = newProgress < 100;
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		activity.setProgressBarIndeterminateVisibility(loading);
	}
}
