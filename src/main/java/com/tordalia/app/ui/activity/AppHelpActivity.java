/*
 * Shows help in a WebView with JavaScript enabled and pages fitted to the screen width. The intent
 * extra requested_page_key "0" loads a remote FAQ page; any other value, including a missing
 * extra, loads the bundled asset page.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * 软件帮助，使用webView
 * 
 */
public class AppHelpActivity extends BaseActivtiy {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		setTitleRes(R.string.help);

		actionBar.showBackButton();

		webView = (WebView) findViewById(R.id.help_contents);
		webView.getSettings().setJavaScriptEnabled(true);

		WebSettings webSettings = webView.getSettings();
		// A wide viewport together with overview mode zooms out so that the page width fits the
		// screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		String pageKey = getIntent().getStringExtra("requested_page_key");
		if ("0".equals(pageKey)) {
			webView.loadUrl("http://www.help-site.example/faq.html");
		} else {
			webView.loadUrl("file:///android_asset/addVehicleDescription.html");
		}
	}
}
