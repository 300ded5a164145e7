/*
 * Reads "title" and "url" from the starting intent. A missing title shows an empty title, and a
 * missing or empty url leaves the WebView from initWebView without a page.
 */
package com.tordalia.app.ui.activity.box;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.base.BaseWebActivity;

/**
 * A web page inside the app: the intent's "url" with the intent's "title" over it.
 */
public class InsureWebActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_help_note);
		String title = getIntent().getStringExtra("title");
		setTitleText(title != null ? title : "");
		WebView webView = initWebView(R.id.weblayout);
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);
	}
}
