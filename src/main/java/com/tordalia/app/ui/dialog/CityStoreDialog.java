/*
 * Dialog listing cities in an indexed list with sticky headers and fast scroll. The constructor
 * builds the views and wires CityAdapter and CityItemClickListener to the shared items list. Each
 * time show runs while that list is empty, it posts a city-tree request on a new OFNetWorkThread
 * with a CityListHandler attached. The caller registers a CitySelectListener through setListener
 * to learn which city was picked.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CityTreeFirstLetterBean;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.oxygen.xthird.indexsticklist.IndexerHeadersListView;

import java.util.ArrayList;

public class CityStoreDialog extends Dialog {

	/**
	 * Shared by reference with the adapter, the click listener and the handler; its emptiness
	 * alone decides whether show triggers a load.
	 */
	ArrayList<CityItem> items = new ArrayList<CityItem>();
	Context context;
	String title;
	TextView titleView;
	IndexerHeadersListView listView;
	CitySelectListener listener;
	ProgressBar progressBar;
	CityAdapter adapter;
	public CityStoreDialog(Context context, String title) {
		super(context, R.style.ThemeTranslucentDialog);
		
		this.context = context;
		this.title = title;
		
		setContentView(R.layout.dialog_citystorelist);
		setCanceledOnTouchOutside(true);
		
		titleView = (TextView)findViewById(R.id.dialogtitle);
		titleView.setText(R.string.selectcity_title);
		
		listView = (IndexerHeadersListView)findViewById(R.id.stickylistview);
		progressBar = (ProgressBar)findViewById(R.id.dialog_progressbar);
		adapter = new CityAdapter(this);
		
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}

	private void loadCities() {
		// The progress bar is made visible before the request is posted.
		progressBar.setVisibility(View.VISIBLE);
		// Each load gets a fresh ThreadGroup named after this class for its worker thread.
		ThreadGroup threadGroup = new ThreadGroup(getClass().getName());
		OFNetWorkThread netWorkThread = new OFNetWorkThread(threadGroup, "cityList", new CityListHandler(this));
		String params = PackagePostData.getCityTreeByFirstLetter("");
		netWorkThread.post(MyApplication.serverUrl, CityTreeFirstLetterBean.class, params,null);
	}

	public void setListener(CitySelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		// Only an empty list triggers a load, so a dialog shown again after its list has filled
		// reuses those rows without sending a new request.
		if(items.size() <= 0)
		{
			loadCities();
		}
		super.show();
	}
}
