package com.tordalia.app.ui.activity.message;

import android.os.Bundle;
import android.webkit.WebView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseWebActivity;

public class HelpServiceActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_help_note);

        WebView webview = initWebView(R.id.weblayout);
        if(getIntent().getStringExtra("requested_page_key")!=null && getIntent().getStringExtra("requested_page_key").equals("1")){
            webview.loadUrl("http://www.vendor.example/faq.html");
            setTitleText("百问百答");
        }else{
            webview.loadUrl(MyApplication.helpServiceUrl);
            setTitleText(getString(R.string.service_tip));
        }

    }
}
