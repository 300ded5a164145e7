/*
 * Brand picker dialog over a ListView with a loading footer. The constructor builds the list, its
 * adapter and its click listener. show() calls loadBrands only while items is empty. loadBrands
 * posts cmsGetBrandInfo on a new OFNetWorkThread, and its BrandListHandler fills items. Picks go
 * to the BrandPickListener set through either setter.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.bean.BrandBean.BrandInfo;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.ArrayList;

/**
 * Brand picker. The list loads from show() while it is empty, and BrandListHandler fills items,
 * with a leading "全部" entry when includeAll is set.
 */
public class BrandDialog extends Dialog {

	ArrayList<BrandInfo> items = new ArrayList<BrandInfo>();
	boolean includeAll;
	String vspId;
	String authId;
	Context context;
	TextView titleView;
	MyFootView footer;
	ListView listView;
	BrandPickListener listener;
	BrandListAdapter adapter;

	public BrandDialog(Context context) {
		// The empty ids make loadBrands fall back to the signed-in user's.
		this(context, true, "", "");
	}

	public BrandDialog(Context context, boolean includeAll, String vspId, String authId) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.includeAll = includeAll;
		this.vspId = vspId;
		this.authId = authId;
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);
		titleView = (TextView)findViewById(R.id.dialogtitle);
		titleView.setText(R.string.selectbrand_title);
		listView = (ListView)findViewById(R.id.listview);
		footer = new MyFootView(context);
		// Added as not selectable, so a tap on the footer is not treated as a list item.
		listView.addFooterView(footer, null, false);
		adapter = new BrandListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BrandItemClickListener(this));
	}

	/** The passed vspId and authId are used only as a pair; otherwise the signed-in user's. */
	private void loadBrands() {
		String vspId = this.vspId;
		String authId = this.authId;
		// If either id is empty, both are taken from the login info, so a half-given pair is never
		// mixed with the user's ids.
		if (TextUtils.isEmpty(vspId) || TextUtils.isEmpty(authId)) {
			vspId = MyApplication.getLoginInfo().vspId;
			authId = MyApplication.getLoginInfo().authId;
		}
		// The footer is added back if it was removed, so every load shows its loading state at the
		// bottom of the list.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footer, null, false);
		}
		footer.showLoading();
		// A new thread group, named after the class, is made on every load.
		ThreadGroup threadGroup = new ThreadGroup(getClass().getName());
		OFNetWorkThread netWorkThread = new OFNetWorkThread(threadGroup, "cmsGetBrandInfo", new BrandListHandler(this));
		netWorkThread.post(MyApplication.serverUrl, BrandBean.class, PackagePostData.cmsGetBrandInfo(vspId, authId), null);
	}

	/** Whether a "全部" entry leads the list; read when the reply arrives. */
	public void setShowAll(boolean showAll) {
		this.includeAll = showAll;
	}

	public void setListener(BrandPickListener listener) {
		this.listener = listener;
	}

	/**
	 * Same as setListener.
	 */
	public void setOnBrandPickListener(BrandPickListener listener) {
		setListener(listener);
	}

	/**
	 * Fetches only while items is empty, so a loaded list is reused on later shows.
	 */
	@Override
	public void show() {
		// A load that returned no brands leaves items empty, so the next show tries again.
		if (items.size() <= 0) {
			loadBrands();
		}
		super.show();
	}
}
