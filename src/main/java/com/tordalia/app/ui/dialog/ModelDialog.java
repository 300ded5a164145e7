/*
 * Loads one brand's series over the network and lets the user tap one, which is handed as a
 * ModelInfo to the StylePickListener before the dialog closes. The constructor builds the list
 * with a loading footer and starts the request at once, so the dialog can be shown while data
 * arrives. The inner ModelListHandler fills items in place; since the ArrayAdapter wraps that same
 * list, notifyDataSetChanged is enough to show the rows, each labelled by ModelInfo.toString.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CmsGetSeriesOfBrandBean;
import com.tordalia.app.bean.CmsGetSeriesOfBrandBean.SeriesInfo;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.ArrayList;

/**
 * Model picker for one brand: the brand's series from cmsGetSeriesOfBrand. The request starts in
 * the constructor, as in VehicleStyleDialog; vspId and authId as in BrandDialog.
 */
public class ModelDialog extends Dialog {

	/**
	 * The ArrayAdapter wraps this exact list, so change its contents rather than assigning a new
	 * list, or the adapter keeps showing the old one.
	 */
	ArrayList<ModelInfo> items = new ArrayList<ModelInfo>();
	String brandId;
	String vspId;
	String authId;
	Context context;
	TextView titleView;
	MyFootView footer;
	ListView listView;
	StylePickListener listener;
	ArrayAdapter<ModelInfo> adapter;

	public ModelDialog(Context context, String brandId, String vspId, String authId) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.brandId = brandId;
		this.vspId = vspId;
		this.authId = authId;
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);
		titleView = (TextView) findViewById(R.id.dialogtitle);
		titleView.setText("请选择车型");
		listView = (ListView) findViewById(R.id.listview);
		footer = new MyFootView(context);
		// Added as not selectable and before setAdapter, which older Android versions require for
		// footer views.
		listView.addFooterView(footer, null, false);
		adapter = new ArrayAdapter<ModelInfo>(context, R.layout.dialog_listitem, R.id.txt_name, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes items directly; the only other row is the footer, which is not
				// selectable and is removed once data arrives.
				ModelInfo item = items.get(position);
				if (listener != null) {
					listener.onModelSelected(item);
				}
				dismiss();
			}
		});
		// Runs during construction, so each new ModelDialog makes its own request, and nothing
		// reloads it later.
		loadModels();
	}

	private void loadModels() {
		String vspId = this.vspId;
		String authId = this.authId;
		// If either id given to the constructor is empty, both come from the login info, keeping
		// the pair together; e.g. vspId "12" with an empty authId takes the login's vspId too.
		if (TextUtils.isEmpty(vspId) || TextUtils.isEmpty(authId)) {
			vspId = MyApplication.getLoginInfo().vspId;
			authId = MyApplication.getLoginInfo().authId;
		}
		footer.showLoading();
		ThreadGroup threadGroup = new ThreadGroup(getClass().getName());
		OFNetWorkThread netWorkThread = new OFNetWorkThread(threadGroup, "cmsGetSeriesOfBrand", new ModelListHandler());
		netWorkThread.post(MyApplication.serverUrl, CmsGetSeriesOfBrandBean.class, PackagePostData.cmsGetSeriesOfBrand(brandId, vspId, authId), null);
	}

	public void setListener(StylePickListener listener) {
		this.listener = listener;
	}

	/** Fills the list; on any failure the dialog closes with the error as a toast. */
	class ModelListHandler extends OFNetHandler {

		@Override
		public void onSuccess(OFNetMessage message) {
			if (message.responsebean.result == 0) {
				CmsGetSeriesOfBrandBean bean = (CmsGetSeriesOfBrandBean) message.responsebean;
				items.clear();
				// A missing detail or data list leaves the list empty instead of failing.
				if (bean.detail != null && bean.detail.dataList != null) {
					for (SeriesInfo series : bean.detail.dataList) {
						ModelInfo item = new ModelInfo();
						item.id = series.id;
						item.name = series.name;
						// Copies the server's displacement string unchanged; DisplacementDialog
						// splits it later.
						item.displacementType = series.displacementList;
						items.add(item);
					}
				}
				// The footer is removed only on success; on an error the dialog closes instead.
				listView.removeFooterView(footer);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(context, message.responsebean.resultNote, Toast.LENGTH_SHORT).show();
				dismiss();
			}
		}

		@Override
		public void onFailure(OFNetMessage message) {
			Toast.makeText(context, message.errors, Toast.LENGTH_SHORT).show();
			dismiss();
		}
	}
}
