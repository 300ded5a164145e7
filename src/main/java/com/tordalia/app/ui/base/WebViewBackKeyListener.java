/*
 * Key listener for BaseWebActivity's web view.
 */
package com.tordalia.app.ui.base;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * The back key goes back in the page's history first; on the first page it closes the screen as
 * usual.
 */
class WebViewBackKeyListener implements View.OnKeyListener {
	final BaseWebActivity activity;
	private final WebView webView;

	WebViewBackKeyListener(BaseWebActivity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the back key's key-down is consumed, and only while there is history. Returning
		// false leaves the key-up, and back on the first page, to normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
