/*
 * Shows a help web page. When the extra "requested_page_key" equals "1", it loads the FAQ page
 * with its title. Any other value, or no extra at all, loads the application's service-tip URL
 * under the service-tip title.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseWebActivity;

public class HelpServiceActivity extends BaseWebActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_help_note);
		WebView webView = this.initWebView(R.id.weblayout);
		if(getIntent().getStringExtra("requested_page_key")!=null&&getIntent().getStringExtra("requested_page_key").equals("1"))
		{
			webView.loadUrl("http://www.helpdesk.example/faq.html");
			this.setTitleText("百问百答");
		}
		else
		{
			webView.loadUrl(MyApplication.serviceTipUrl);
			this.setTitleText(this.getString(R.string.service_tip));
		}

	}
}
