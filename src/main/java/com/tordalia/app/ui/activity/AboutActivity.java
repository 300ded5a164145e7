package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * 软件信息
 * 
 */
public class AboutActivity extends BaseActivtiy{
	private TextView versionView = null;
	private TextView copyrightView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_help_about);
		setTitleText(getString(R.string.about));
		versionView = (TextView) findViewById(R.id.shelp_version);
		// The icon goes on the left side; the zeros leave the top, right and bottom without a
		// drawable.
		versionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cxz_ic_launcher, 0, 0, 0);
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(getString(R.string.version));
		strBuffer.append("1.0");
		versionView.setText(strBuffer.toString());
		copyrightView = (TextView) findViewById(R.id.shelp_copyright_text);
		copyrightView.setText(getString(R.string.copyright_text));
	}
}
