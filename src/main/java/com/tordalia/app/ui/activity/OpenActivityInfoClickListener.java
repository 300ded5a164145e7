/*
 * Click handler on a banner fragment that opens ActivityInfoDetailsActivity, passing the
 * fragment's NewInfo infoId as newsId and its infoTypeId as menuId. The fragment's newInfo must be
 * set before any click.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenActivityInfoClickListener implements View.OnClickListener {
	final HomePageActivity.ViewFragment fragment;

	OpenActivityInfoClickListener(final HomePageActivity.ViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(fragment.getActivity(), ActivityInfoDetailsActivity.class);
		intent.putExtra("newsId", fragment.newInfo.infoId);
		intent.putExtra("menuId", fragment.newInfo.infoTypeId);
		fragment.startActivity(intent);
	}
}
