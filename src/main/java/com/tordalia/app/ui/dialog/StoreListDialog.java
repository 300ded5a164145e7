/*
 * Dialog listing the stores of one city. The constructor builds the views and attaches
 * StoreListAdapter and StoreItemClickListener to the shared items list. While that list is empty,
 * show calls loadStores, which posts a store-list request on a new OFNetWorkThread. Its
 * StoreListHandler fills items, hides the progress bar and refreshes the adapter, and the pick
 * reaches the StoreSelectListener set through setListener.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.StoreListBean;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;

import java.util.ArrayList;

public class StoreListDialog extends Dialog {
	
	/**
	 * Shared by reference with the adapter, click listener and handler, which read and refill it.
	 */
	ArrayList<StoreItem> items = new ArrayList<StoreItem>();
	/**
	 * Sent with the request and later copied into each row's code by the handler.
	 */
	String city;
	Context context;
	TextView titleView;
	ListView listView;
	StoreSelectListener listener;
	ProgressBar progressBar;
	StoreListAdapter adapter;
	public StoreListDialog(Context context,String city) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.city = city;
		setContentView(R.layout.dialog_shoplist);
		setCanceledOnTouchOutside(true);
		titleView = (TextView)findViewById(R.id.dialogtitle);
		titleView.setText(R.string.p_select4s);
		listView = (ListView)findViewById(R.id.stickylistview);
		progressBar = (ProgressBar)findViewById(R.id.dialog_progressbar);
		adapter = new StoreListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StoreItemClickListener(this));
	}

	private void loadStores() {
		progressBar.setVisibility(View.VISIBLE);
		ThreadGroup threadGroup = new ThreadGroup(getClass().getName());
		OFNetWorkThread netWorkThread = new OFNetWorkThread(threadGroup, "getCityStore", new StoreListHandler(this));
		// vspId and authId are resolved here and sent with the city in the store list request
		String vspId = "";
		// vspId comes from the login info when logged in, otherwise from app settings. A logged-in
		// user whose vspId is empty also falls back to settings, so the settings value is what
		// gets sent.
		if (MyApplication.getLoginInfo() == null) {
			vspId = MyApplication.getAppSettings().vspId;
		}else {
			vspId = MyApplication.getLoginInfo().vspId;
		}
		if ("".equals(vspId)) {
			vspId = MyApplication.getAppSettings().vspId;
		}
		String authId = "";
		// authId follows the same rule: login info first, and settings when logged out or when the
		// login value is empty.
		if (MyApplication.getLoginInfo() == null) {
			authId = MyApplication.getAppSettings().authId;
		}else {
			authId = MyApplication.getLoginInfo().authId;
		}
		if ("".equals(authId)) {
			authId = MyApplication.getAppSettings().authId;
		}
		String params = PackagePostData.storeList(vspId, authId, city);
		netWorkThread.post(MyApplication.serverUrl, StoreListBean.class, params,null);
	}

	public void setListener(StoreSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		// Only an empty list triggers loadStores, so a dialog reopened after its stores arrived
		// shows them again without a new request.
		if(items.size() <= 0)
		{
			loadStores();
		}
		super.show();
	}
}
