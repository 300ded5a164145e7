/*
 * onCreate picks a store id, shows progress and sends gjauthAdvisers with a null bean class, so
 * the reply arrives only as a ResultJson in rjson. onSuccess copies each staffList entry into an
 * AdviserInfo on the adapter's list, then shows the reply's note if nothing was added.
 * onResultError and onNetError put rjson's note or the error text into the same empty-text view.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.AdviserAdapter;
import com.tordalia.app.adapter.AdviserInfo;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务顾问: the advisers of the user's 4S store under their posts (the reply comes sorted by post),
 * or the reply's note when there are none or the request is refused.
 */
public class AdviserListActivity extends BaseActivtiy {

	TextView emptyText;
	AdviserAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storelist);
		setTitleRes(R.string.advisers_title);
		emptyText = (TextView) findView(R.id.txt_error);
		adapter = new AdviserAdapter(this);
		((StickyListHeadersListView) findViewById(R.id.stickylistview)).setAdapter(adapter);
		// The store picked with 选择4S店, else the current car's, else the user's default.
		String storeId = MyApplication.getUserInfo().storeId;
		// AppPrefs loads a missing key as "", so an empty string here means unset and the next
		// source is tried.
		if ("".equals(storeId) && MyApplication.getCurrentCar() != null) {
			storeId = MyApplication.getCurrentCar().authId;
		}
		if ("".equals(storeId)) {
			storeId = MyApplication.getUserInfo().defaultAuthId;
		}
		showProgress(NetNameID.gjauthAdvisers);
		sendRequest(NetNameID.gjauthAdvisers, PackagePostData.queryStaffList(storeId), null);
	}

	private void showEmptyMessage(String text) {
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(text);
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		try {
			// getJSONArray throws when staffList is missing, which jumps to the catch; any entries
			// already added stay, and the count check below still runs.
			JSONArray staffList = netMessage.rjson.detail.getJSONArray("staffList");
			for (int i = 0; i < staffList.length(); i++) {
				JSONObject staff = staffList.getJSONObject(i);
				AdviserInfo adviser = new AdviserInfo();
				adviser.name = staff.optString("name");
				adviser.post = staff.optString("post");
				// optString and optLong give "" and 0 when a field is absent, so incomplete
				// entries still become rows.
				adviser.postId = staff.optLong("postId");
				adviser.phone = staff.optString("phone");
				adviser.photoUrl = staff.optString("photoUrl");
				adapter.getAdvisers().add(adviser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (adapter.getCount() == 0) {
			showEmptyMessage(netMessage.rjson.resultNote);
		} else {
			emptyText.setVisibility(View.GONE);
		}
		// One notify after all rows are added redraws the list once.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResultError(OFNetMessage netMsg) {
		showEmptyMessage(netMsg.rjson.resultNote);
	}

	@Override
	public void onNetError(OFNetMessage netMsg) {
		showEmptyMessage(netMsg.errors);
	}
}
