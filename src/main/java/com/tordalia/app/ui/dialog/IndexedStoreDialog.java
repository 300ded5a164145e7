/*
 * Store picker that shows the grouped stores in a sticky-header list and passes the tapped
 * StickyItem to a listener. show() calls loadStores when no rows are held; the request runs on an
 * OFNetWorkThread, and IndexedStoreHandler, which holds this dialog, refills items, hides the
 * progress bar and notifies the adapter. StickyItemAdapter, StickyItemClickListener and the
 * handler all read and write this dialog's package fields directly, so those fields are shared
 * state among the four classes.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CmsGetCityStoreBean;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import java.util.ArrayList;

/**
 * 4S store picker with the stores grouped under their city. Loading starts from show() while the
 * list is empty, and IndexedStoreHandler fills items.
 */
public class IndexedStoreDialog extends Dialog {

	/**
	 * Filled by IndexedStoreHandler and read by the adapter; whether it is empty decides if show()
	 * fetches.
	 */
	ArrayList<StickyItem> items = new ArrayList<StickyItem>();
	Context context;
	String title;
	TextView titleView;
	StickyListHeadersListView listView;
	/**
	 * Only one listener is kept: setOnStoreSelectedListener and setOnSelectListener both write
	 * this field, so the later call wins.
	 */
	StickyItemSelectListener listener;
	ProgressBar progressBar;
	StickyItemAdapter adapter;

	/** An empty title shows the default "select a 4S store" title. */
	public IndexedStoreDialog(Context context, String title) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.title = title;
		setContentView(R.layout.dialog_shoplist);
		setCanceledOnTouchOutside(true);
		titleView = (TextView)findViewById(R.id.dialogtitle);
		if (TextUtils.isEmpty(title)) {
			titleView.setText(R.string.p_select4s);
		} else {
			titleView.setText(title);
		}
		listView = (StickyListHeadersListView)findViewById(R.id.stickylistview);
		progressBar = (ProgressBar)findViewById(R.id.dialog_progressbar);
		adapter = new StickyItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StickyItemClickListener(this));
	}

	/**
	 * Login info's vspId and authId are used, falling back to app settings when there is no login
	 * or the value is empty.
	 */
	private void loadStores() {
		// Made visible here; the handler hides it again on both success and failure.
		progressBar.setVisibility(View.VISIBLE);
		String vspId;
		String authId;
		if (MyApplication.getLoginInfo() == null) {
			vspId = MyApplication.getAppSettings().vspId;
			authId = MyApplication.getAppSettings().authId;
		} else {
			vspId = MyApplication.getLoginInfo().vspId;
			authId = MyApplication.getLoginInfo().authId;
		}
		// Only an empty string falls back to the app settings value; any other value from the
		// login info is passed on unchanged.
		if ("".equals(vspId)) {
			vspId = MyApplication.getAppSettings().vspId;
		}
		if ("".equals(authId)) {
			authId = MyApplication.getAppSettings().authId;
		}
		// Each load creates a new thread group named after this class.
		ThreadGroup threadGroup = new ThreadGroup(getClass().getName());
		OFNetWorkThread netWorkThread = new OFNetWorkThread(threadGroup, "cmsGetCityStore", new IndexedStoreHandler(this));
		netWorkThread.post(MyApplication.serverUrl, CmsGetCityStoreBean.class, PackagePostData.cmsGetCityStore(vspId, authId), null);
	}

	public void setOnStoreSelectedListener(StickyItemSelectListener listener) {
		this.listener = listener;
	}

	public void setOnSelectListener(StickyItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Fetches only while items is empty, so a loaded list is reused on later shows.
	 */
	@Override
	public void show() {
		// A failed load dismisses the dialog and leaves items empty, so the next show() fetches
		// again.
		if (items.size() <= 0) {
			loadStores();
		}
		super.show();
	}
}
