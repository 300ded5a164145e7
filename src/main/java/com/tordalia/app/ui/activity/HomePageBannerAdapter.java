/*
 * Fragment pager adapter whose pages are HomePageActivity.ViewFragment instances, each showing one
 * NewInfo. setItems rebuilds the backing list and wraps lists of two or more for endless paging.
 * instantiateItem goes through instantiateViewFragment, so even a fragment restored by the manager
 * gets its current NewInfo.
 */
package com.tordalia.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tordalia.app.bean.CmsHomePage4ztBean;

import java.util.ArrayList;

class HomePageBannerAdapter extends FragmentPagerAdapter {
	ArrayList<CmsHomePage4ztBean.NewInfo> items;
	final HomePageActivity activity;

	public HomePageBannerAdapter(final HomePageActivity activity, final FragmentManager fm) {
		super(fm);
		this.items = new ArrayList<CmsHomePage4ztBean.NewInfo>();
		this.activity = activity;
	}

	/**
	 * Sets the item at position on whatever fragment the base class returns, whether getItem has
	 * just created it or the fragment manager has restored it.
	 */
	public HomePageActivity.ViewFragment instantiateViewFragment(final ViewGroup container, final int position) {
		final HomePageActivity.ViewFragment viewFragment = (HomePageActivity.ViewFragment) super.instantiateItem(container, position);
		viewFragment.setNewInfo(items.get(position));
		return viewFragment;
	}

	public void setItems(final ArrayList<CmsHomePage4ztBean.NewInfo> items) {
		this.items.clear();
		// Example: A,B,C becomes C,A,B,C,A with count 5. A single item or an empty list is copied
		// unchanged, and null leaves the list empty.
		if(items != null && items.size() > 1) {
			// wrap the list with copies of its last and first entries for endless paging
			final CmsHomePage4ztBean.NewInfo lastItem = items.get(items.size() - 1);
			final CmsHomePage4ztBean.NewInfo firstItem = items.get(0);
			this.items.add(lastItem);
			this.items.addAll(items);
			this.items.add(firstItem);
		}
		else if(items != null) {
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Fragment getItem(final int position) {
		return new HomePageActivity.ViewFragment().withNewInfo(items.get(position));
	}

	@Override
	public int getItemPosition(final Object object) {
		// Every page is recreated after notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateViewFragment(container, position);
	}
}
