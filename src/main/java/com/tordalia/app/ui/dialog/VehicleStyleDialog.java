/*
 * Dialog listing the vehicle styles of one series. The constructor builds the list with a
 * non-selectable footer and wires VehicleStyleAdapter and VehicleStyleItemClickListener to the
 * shared items. It then calls loadStyles immediately, so each new dialog sends one request.
 * VehicleStyleHandler fills items, removes the footer and refreshes the adapter, and the tapped
 * style reaches the VehicleStyleSelectListener set through setListener.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleStyleBean;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.ArrayList;

public class VehicleStyleDialog extends Dialog {

	ArrayList<VehicleStyleItem> items = new ArrayList<VehicleStyleItem>();
	String vspId;
	String authId;
	Context context;
	String seriesId;
	TextView titleView;
	MyFootView footer;
	ListView listView;
	VehicleStyleSelectListener listener;
	VehicleStyleAdapter adapter;
	public VehicleStyleDialog(Context context, String seriesId,String vspId,String authId) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.seriesId = seriesId;
		this.vspId = vspId;
		this.authId = authId;
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);
		titleView = (TextView)findViewById(R.id.dialogtitle);
		titleView.setText("请选择车款");
		listView = (ListView)findViewById(R.id.listview);
		footer = new MyFootView(context);
		// The footer is added before setAdapter, which older platform versions require for
		// footers. Passing isSelectable as false keeps it from being chosen as an item.
		listView.addFooterView(footer, null, false);
		adapter = new VehicleStyleAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VehicleStyleItemClickListener(this));
		// Loading starts before a caller can call setListener; this works because the listener is
		// read only when a row is tapped.
		loadStyles();
	}

	private void loadStyles() {

		String vspId = "";
		String authId = "";
		// The constructor's ids are used only if both are non-empty. If either is null or empty,
		// both are resolved from login info or app settings in the same way as StoreListDialog.
		// For example, vspId "7" with an empty authId discards "7" and resolves both again.
		if (!TextUtils.isEmpty(this.vspId)&&!TextUtils.isEmpty(this.authId)) {
			vspId = this.vspId;
			authId = this.authId;
		}else {
			if (MyApplication.getLoginInfo() == null) {
				vspId = MyApplication.getAppSettings().vspId;
			}else {
				vspId = MyApplication.getLoginInfo().vspId;
			}
			if ("".equals(vspId)) {
				vspId = MyApplication.getAppSettings().vspId;
			}
			if (MyApplication.getLoginInfo() == null) {
				authId = MyApplication.getAppSettings().authId;
			}else {
				authId = MyApplication.getLoginInfo().authId;
			}
			if ("".equals(authId)) {
				authId = MyApplication.getAppSettings().authId;
			}
		}

		String postParams = PackagePostData.vehicleStyleInfoV3(this.seriesId,vspId,authId);
		
		ThreadGroup threadGroup = new ThreadGroup(getClass().getName());
		OFNetWorkThread netWorkThread = new OFNetWorkThread(threadGroup, "vehicleProductInfoV2",new VehicleStyleHandler(this));
		netWorkThread.post(MyApplication.serverUrl, VehicleStyleBean.class,postParams,null);
	}

	public void setListener(VehicleStyleSelectListener listener) {
		this.listener = listener;
	}

}
