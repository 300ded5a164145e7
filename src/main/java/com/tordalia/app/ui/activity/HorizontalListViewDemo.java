/*
 * Shows two horizontal lists of fixed labels, year ranges and price ranges, inside a layout that
 * animates in with popup_show. Each list gets its own adapter and its own item-click listener. The
 * button hides the popup. BrandsNewsHelper.init runs before the adapters are built.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.HorizontalListView;

public class HorizontalListViewDemo extends BaseActivtiy
{

	HorizontalListView listView,listView2;
	HorizontalListAdapter adapter;
	HorizontalListAdapter adapter2;
	Button button;
	LinearLayout layout;
	Animation animation;

	/**
	 * Static label arrays shared by all instances. The array order is the order the items appear
	 * in.
	 */
	private static String[] labels = new String[] { "一年内", "两年内", "三年内", "四年内", "五年内", "六年内","七年内","六年内" };
	private static String[] labels2 = new String[] { "5万以下", "5万以下", "5万以下", "5万以下", "5万以下", "5万以下" ,"5万以下"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listviewdemo);
		setTitleRes(R.string.brandsnews_title);
		BrandsNewsHelper.init();
		adapter = new HorizontalListAdapter(this, labels);
		adapter2 = new HorizontalListAdapter(this, labels2);

		layout = (LinearLayout) this.findViewById(R.id.ll_view);
		animation = AnimationUtils.loadAnimation(this, R.anim.popup_show);
		// The animation is attached before the layout is made visible, so it plays when the layout
		// is first drawn.
		layout.setAnimation(animation);
		layout.setVisibility(View.VISIBLE);

		listView = (HorizontalListView) findViewById(R.id.listview);
		listView2 = (HorizontalListView) findViewById(R.id.listview2);

		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new HidePopupClickListener(this));

		listView.bindAdapter(adapter);

		listView2.bindAdapter(adapter2);

		listView.setOnItemClickListener(new YearItemClickListener(this));
		listView2.setOnItemClickListener(new PriceItemClickListener(this));
	}

}
