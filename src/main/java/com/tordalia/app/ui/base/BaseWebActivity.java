/*
 * Helper for screens that host a web page. initWebView takes a container holding R.id.progressBar
 * and R.id.webView. It turns on zoom, JavaScript and wide-viewport layout, and attaches handlers
 * that keep links inside the view, handle downloads, show load progress on the bar and handle the
 * back key. The layout must be set before the call.
 */
package com.tordalia.app.ui.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.apai.xfinder4personal.cxtx.R;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivtiy {

	protected WebView initWebView(int resId) {
		View view = this.findViewById(resId);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		// A maximum of 100 matches the 0 to 100 progress that WebChromeClient reports.
		progressBar.setMax(100);// 最大值
		final WebView webView = (WebView) view.findViewById(R.id.webView);
		webView.canGoBack();
		final WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// Links are loaded inside this WebView instead of another app.
		webView.setWebViewClient(new BaseWebViewClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		setProgressBarIndeterminateVisibility(true);
		webView.setWebChromeClient(new ProgressChromeClient(this, progressBar));
		webView.setOnKeyListener(new WebViewBackKeyListener(this, webView));
		return webView;
	}

}
