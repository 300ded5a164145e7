/*
 * Lists rescue organisations in a SimpleAdapter whose rows are maps keyed by the reply's field
 * names. load sends the request once from onCreate. onSuccess rebuilds the rows and keeps the raw
 * reply for the map screen. The position comes through EventBus: while resumed, the activity is
 * registered and asks LocationManager to publish, and the last LocationEvent received goes to
 * SosListMapActivity along with the reply.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.net.ResultJsonHelp;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Rescue organisations for my current car (resuceOrgList, from the home page): name, address,
 * phone and description. A row calls the organisation; the bar's map item shows them all around
 * my position.
 */
public class SosPositionListActivity extends BaseActivtiy implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * The adapter holds this same list, so it is cleared and refilled rather than replaced.
	 */
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	private TextView emptyView;
	/** The last reply, handed to the map. */
	private String results;
	/**
	 * Null until the first LocationEvent arrives, and in that case the map opens without my
	 * position.
	 */
	private LocationEvent location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sospositionlist);
		setTitleRes(R.string.rescuepoint);
		addActionItemRight(R.string.map, this);
		ListView listView = findView(R.id.listview);
		emptyView = findView(R.id.empty);
		// The empty view doubles as a status line: it shows the loading text while waiting, then
		// either "no data" or the network error.
		listView.setEmptyView(emptyView);
		adapter = new SimpleAdapter(this, rows, R.layout.sos_position_item, new String[] { "orgName", "orgAddress",
				"phone", "desc" }, new int[] { R.id.poi_name, R.id.poi_address, R.id.poi_tele, R.id.poi_desc });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		load();
	}

	private void load() {
		CarInfo car = MyApplication.getCurrentCar();
		emptyView.setText(R.string.loading_data);
		showProgress("resuceOrgList");
		// Without a current car, the request goes out with a null car id. The user's sosDeptArea
		// is always sent.
		sendRequest("resuceOrgList", PackagePostData.resuceOrgList(car != null ? car.objId : null,
				MyApplication.getUserInfo().sosDeptArea), null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only between onResume and onPause. publishLocation is called right after
		// registering, so a published location can reach onEventMainThread.
		EventBus.getDefault().register(this);
		if (LocationManager.getInstance() != null)
			LocationManager.getInstance().publishLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Called by EventBus on the main thread. Only the newest location is kept.
	 */
	public void onEventMainThread(LocationEvent event) {
		location = event;
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		// Replies for any other request delivered to this activity are ignored.
		if (!"resuceOrgList".equals(message.threadName))
			return;
		results = message.results;
		// Rows are cleared before parsing. If a reply is malformed, the rows parsed before the
		// exception stay and the rest are left out.
		rows.clear();
		try {
			ResultJson json = ResultJsonHelp.unpackResult(results);
			JSONArray array = json.detail.getJSONArray("resuceOrgList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				Map<String, String> row = new HashMap<String, String>();
				for (String key : new String[] { "orgName", "orgAddress", "phone", "desc" })
					row.put(key, jo.optString(key));
				rows.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even after a parse failure, so the list always shows the cleared or partial
		// rows.
		adapter.notifyDataSetChanged();
		emptyView.setText(R.string.no_data);
	}

	@Override
	public void onResultError(OFNetMessage message) {
		super.onResultError(message);
		emptyView.setText(R.string.no_data);
	}

	@Override
	public void onNetError(OFNetMessage message) {
		super.onNetError(message);
		emptyView.setText(message.errors);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a row that has no phone number does nothing.
		String phone = rows.get(position).get("phone");
		if (!AppUtils.isEmpty(phone))
			AppUtils.callPhone(this, phone);
	}

	/** The map: the organisations, around my position when it is known. */
	@Override
	public void onClick(View v) {
		if (LocationManager.getInstance() != null)
			LocationManager.getInstance().publishLocation();
		Intent intent = new Intent(this, SosListMapActivity.class);
		intent.putExtra("results", results);
		if (location != null) {
			intent.putExtra("sosname", getString(R.string.my_position));
			intent.putExtra("soslatitude", String.valueOf(location.getLatitude()));
			intent.putExtra("soslongitude", String.valueOf(location.getLongitude()));
			intent.putExtra("sosaddress", LocationManager.getInstance().getAddress());
		}
		startActivity(intent);
	}
}
