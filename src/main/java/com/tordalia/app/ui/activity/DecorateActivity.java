/*
 * Opens one of three web pages in a WebView, chosen by the "webOpen" intent extra: "decorate",
 * "secondCar" or "group", each with its own title. The user's access token, token secret and user
 * id are appended to the page address as a query string. Any other or missing value loads nothing
 * and never sets the title.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseWebActivity;

public class DecorateActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_help_note);
        WebView webView = initWebView(R.id.weblayout);
        String accessToken = MyApplication.getUserInfo().accessToken;
        String accessTokenSecret = MyApplication.getUserInfo().accessTokenSecret;
        String userId = MyApplication.getUserInfo().userId;
        // Values are joined as they are, so a null field appears as the text "null".
        String tokenQuery = "?accessToken=" + accessToken + "&accessTokenSecret=" + accessTokenSecret + "&userId=" + userId;
        if (getIntent().getStringExtra("webOpen") != null && getIntent().getStringExtra("webOpen").equals("decorate")) {
            webView.loadUrl("https://m.portal.example/automarket.aspx" + tokenQuery);
            setTitleText("用品装饰");
        } else if (getIntent().getStringExtra("webOpen") != null && getIntent().getStringExtra("webOpen").equals("secondCar")) {
            webView.loadUrl("https://m.portal.example/SecondCar.aspx" + tokenQuery);
            setTitleText("二手车市");
        } else if (getIntent().getStringExtra("webOpen") != null && getIntent().getStringExtra("webOpen").equals("group")) {
            webView.loadUrl("https://m.portal.example/shoplist.aspx" + tokenQuery);
            setTitleText("团购");
        }
    }
}
