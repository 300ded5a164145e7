/*
 * Keeps navigation inside the WebView: each link is loaded in the same view, and returning true
 * tells the WebView the URL has been handled.
 */
package com.tordalia.app.ui.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaseWebViewClient extends WebViewClient {
	final BaseWebActivity activity;

	BaseWebViewClient(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
