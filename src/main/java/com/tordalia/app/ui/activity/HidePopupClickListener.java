/*
 * Click handler that hides the demo's popup layout: it loads the popup_hide animation into the
 * demo's shared animation field, attaches it to the layout, then sets the layout GONE.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.apai.xfinder4personal.cxtx.R;

class HidePopupClickListener implements View.OnClickListener {
	final HorizontalListViewDemo demo;

	HidePopupClickListener(final HorizontalListViewDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(final View v) {
		demo.animation = AnimationUtils.loadAnimation(demo, R.anim.popup_hide);
		demo.layout.setAnimation(demo.animation);
		demo.layout.setVisibility(View.GONE);
	}

}
