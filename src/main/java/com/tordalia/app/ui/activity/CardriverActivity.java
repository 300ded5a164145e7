/*
 * Lists designated-driver service depts near the user, one server page at a time, with previous
 * and next buttons. onCreate wires the views and registers with the default EventBus, then
 * resetDepts clears the list, disables both buttons and asks LocationManager to publish the
 * location. Each LocationEvent delivered to onEventMainThread is kept and triggers a "sosDeptList"
 * request for page "0"; the page buttons reuse that stored event through loadDepts. onSuccess
 * re-enables the buttons and showDepts rebuilds the list and the pager footer from the reply.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.DeptAdapter;
import com.tordalia.app.adapter.DeptItem;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.net.ResultJsonHelp;
import com.tordalia.app.ui.base.BaseActivtiy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代驾
 */
public class CardriverActivity extends BaseActivtiy implements View.OnClickListener {

	private ListView deptList;
	private DeptAdapter deptAdapter;

	private Button prevButton;
	private Button nextButton;
	private TextView pageInfo;
	private View footView;

	/**
	 * Zero-based page number taken from the last reply's pageNo; onClick steps from it.
	 */
	private int currentPage;
	/**
	 * Last location received; loadDepts reads it for every page request after the first.
	 */
	private LocationEvent locationEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardriver_list);

		prevButton = (Button) findViewById(R.id.beforebtn);
		prevButton.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.afterbtn);
		nextButton.setOnClickListener(this);

		pageInfo = (TextView) findViewById(R.id.pageinfo);
		footView = findView(R.id.cardriverlistfoot);

		deptList = (ListView) findViewById(R.id.cardriver_list);

		deptAdapter = new DeptAdapter(this);

		deptList.setAdapter(deptAdapter);

		setTitleText(getString(R.string.designated_driver));

		// Registration comes before resetDepts, which publishes the location that
		// onEventMainThread receives; onDestroy undoes it.
		EventBus.getDefault().register(this);
		resetDepts();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(LocationEvent locationEvent) {
		this.locationEvent = locationEvent;
		showMessageDialog("", "sosDeptList");
		// The first "2" and the user's sosDept scope and area are passed through as they are; the
		// last argument "0" asks for the first page.
		sendRequest("sosDeptList", PackagePostData.sosDeptList("2", MyApplication.getUserInfo().sosDeptScope, MyApplication.getUserInfo().sosDeptArea, locationEvent.getLatitude(), locationEvent.getLongitude(), "0"), null);
	}

	// The page is asked for at the last location again.
	private void loadDepts(String pageNo) {
		showMessageDialog("", "sosDeptList");
		sendRequest("sosDeptList", PackagePostData.sosDeptList("2", MyApplication.getUserInfo().sosDeptScope, MyApplication.getUserInfo().sosDeptArea, locationEvent.getLatitude(), locationEvent.getLongitude(), pageNo), null);
	}

	public void resetDepts() {
		// Both buttons stay disabled until a reply reaches onSuccess, which only follows a request
		// made after a location was stored.
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);

		currentPage = 0;
		deptAdapter.getItems().clear();
		deptAdapter.notifyDataSetChanged();// 清空
		LocationManager.getInstance().publishLocation();
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		// Enabling is unconditional; showDepts then hides whichever button would step past the
		// first or last page.
		prevButton.setEnabled(true);
		nextButton.setEnabled(true);
		showDepts(ResultJsonHelp.unpackResult(netMessage.results));
	}

	public synchronized void showDepts(ResultJson result) {

		ArrayList<DeptItem> list = deptAdapter.getItems();

		// The old page is cleared and the adapter notified before parsing, so no rows of the
		// previous page survive a new reply.
		list.clear();
		deptAdapter.notifyDataSetChanged();// 清空
		footView.setVisibility(View.VISIBLE);

		try {

			int pages = result.pages;
			currentPage = result.pageNo;

			JSONArray deptListJson = result.detail.getJSONArray("deptList");

			int count = deptListJson.length();

			// pages == 0 means the reply has no results: both buttons are hidden and the footer
			// shows the no-data text.
			if (pages != 0) {

				if (currentPage == 0) {
					prevButton.setVisibility(View.INVISIBLE);
				} else {
					prevButton.setVisibility(View.VISIBLE);
				}

				// Example: pageNo 4 with pages 5 is the last page, so next is hidden and the
				// footer is formatted with 5 and 5; pageNo 0 hides prev instead.
				if (currentPage == pages - 1) {
					nextButton.setVisibility(View.INVISIBLE);
				} else {
					nextButton.setVisibility(View.VISIBLE);
				}
				pageInfo.setText(String.format(getString(R.string.poifootpageinfo), currentPage + 1, pages));

				for (int i = 0; i < count; i++) {

					JSONObject deptObject = deptListJson.getJSONObject(i);

					// getString throws when a key is missing, which ends the loop in the catch
					// block below.
					String deptId = deptObject.getString("deptId");
					String deptName = deptObject.getString("deptName");
					String contactPhone = deptObject.getString("contactPhone");
					String address = deptObject.getString("address");
					String price = deptObject.getString("price");
					String note = deptObject.getString("note");
					String icon = deptObject.getString("icon");
					String distance = deptObject.getString("distance");

					list.add(new DeptItem(deptId, deptName, contactPhone, address, note, price, icon, distance));
				}

				deptAdapter.notifyDataSetChanged();

				// Scrolls back to the first row so each new page starts at the top.
				deptList.setSelection(0);

			} else {
				prevButton.setVisibility(View.INVISIBLE);
				nextButton.setVisibility(View.INVISIBLE);
				pageInfo.setText(R.string.no_data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == prevButton) {
			// Page numbers are sent as strings; from currentPage 3, prev asks for "2" and next for
			// "4".
			loadDepts(currentPage - 1 + "");
		} else if (v == nextButton) {
			loadDepts(currentPage + 1 + "");
		}
	}
}
