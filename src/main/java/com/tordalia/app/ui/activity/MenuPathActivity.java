/*
 * Base screen holding title-bar views for subclasses. initTitleBar must run after the content view
 * is set, since it looks the views up by id. onTitleClick is an empty hook that subclasses such as
 * MarketingActivity override.
 */
package com.tordalia.app.ui.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.base.BaseActivtiy;

public class MenuPathActivity extends BaseActivtiy {
	public TextView titleView;
	public Button rightButton;
	public RelativeLayout rightButtonLayout;
	protected int leftBtnWidth = 0;

	public void onTitleClick() {
	}
	
	protected void initTitleBar() {
		titleView = (TextView) findViewById(R.id.search_title);
		rightButton = (Button) findViewById(R.id.search_rigth_btn);
		rightButtonLayout = (RelativeLayout) findViewById(R.id.search_rigth_btnl);
		leftBtnWidth = getResources().getDimensionPixelSize(R.dimen.actionbar_leftbtn_width_onlinebookinglist);
		// The left button's existing layout params are edited in place to the width from the
		// dimension resource.
		final RelativeLayout.LayoutParams leftButtonParams = (RelativeLayout.LayoutParams) actionBar.getLeftButton().getLayoutParams();
		leftButtonParams.width = leftBtnWidth;

		rightButton.setOnClickListener(new MenuPathRightClickListener(this));

	}
}
