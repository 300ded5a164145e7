/*
 * Shows the guide screen and sets its button by the "enter" extra. In "guider" mode it stores 0
 * under a per-user key, "1.0_" plus the user name, and the button goes to the home screen. In
 * "help" mode the button is hidden.
 */
package com.tordalia.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.base.BaseActivtiy;

public class GuideActivity extends com.tordalia.app.ui.base.BaseActivtiy{

	private Button helpButton;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		helpButton = (Button)this.findViewById(R.id.btn_help);
		String enterMode = getIntent().getStringExtra("enter");
		// The extra must be present. A value other than the two handled leaves the button at its
		// layout defaults.
		if(enterMode.equals("guider"))
		{
			SharedPreferences.Editor editor = AppPrefs.getPrefs(this).edit();
			editor.putInt("1.0_"+MyApplication.getUserInfo().userName, 0);
			editor.commit();
			helpButton.setBackgroundResource(R.drawable.help_pager_btn);
			helpButton.setOnClickListener(new GoToHomeClickListener(this));
		}else if(enterMode.equals("help"))
		{
			helpButton.setBackgroundResource(R.drawable.help_btn);
			helpButton.setVisibility(View.GONE);
			helpButton.setOnClickListener(new GoToHelpClickListener(this));
		}
	}
}
