/*
 * Lets the user search users or vehicles, list their "pick me up" records, send a pick-up request
 * with a chosen place and clear the history. onCreate wires the search box, the user/vehicle radio
 * group, the address row and a list with a footer. It then starts a one-off location fix and
 * requests the first page of records. The record list and the search share pageNo, pages and the
 * adapter's bean list: a request reads pageNo, and each response stores the server's pageNo and
 * pages, clears the list on page 0, appends the page and sets the footer text. The place sent by
 * pickMeUp comes from the fields that onActivityResult fills after MyLocationMapActivity returns.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.PickedMeAdapter;
import com.tordalia.app.adapter.PickedMeListener;
import com.tordalia.app.bean.SearchUserOrVehBean;
import com.tordalia.app.bean.SearchUserOrVehBean.DataBean;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.oxygen.geo.GeoPoint;

import java.util.ArrayList;

/**
 * 接我：搜索用户或车辆，发送和清除“接我”记录
 */
public class PickedMeActivity extends BaseActivtiy implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	protected MyFootView footView;
	private String searchUser;
	private String searchVeh;
	private MyEditText searchEdit;
	private ImageButton searchButton;
	private ImageButton locationButton;
	private RadioGroup radioGroup;
	
	TextView addressView;
	private LinearLayout locationLayout;
	private LocationClient locationClient;
	private ListView listView;
	private PickedMeAdapter adapter;
	String userId;
	String address;
	String longitude;
	String latitude;
	private int checkedType;
	/**
	 * Page index sent with the next list or search request, then overwritten by the page the
	 * server reports.
	 */
	int pageNo = 0;
	/**
	 * Set back to true in onFinish.
	 */
	boolean loading = true;
	int pages = 0;

	/**
	 * Cleared by the first search response.
	 */
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pickedme_dialog);
		this.setTitleText(getString(R.string.pickedme));
		// The clear action's listener is given the activity; the list itself is emptied only when
		// the "cleanPickMeUp" response arrives.
		this.addActionItemRight(R.string.clear, new ClearClickListener(this));

		userId = MyApplication.getUserInfo().userId;

		searchEdit = (MyEditText) this.findViewById(R.id.searchquicktext);
		searchButton = (ImageButton) this.findViewById(R.id.searchquickbtn);
		locationButton = (ImageButton) this.findViewById(R.id.location);
		searchButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);

		radioGroup = (RadioGroup) this.findViewById(R.id.rg_changsearch);
		radioGroup.setOnCheckedChangeListener(this);

		addressView = (TextView) this.findViewById(R.id.address);
		locationLayout = (LinearLayout) this.findViewById(R.id.ll_location);
		locationLayout.setOnClickListener(this);

		listView = (ListView) this.findViewById(R.id.searchquickList);
		adapter = new PickedMeAdapter(this);
		
		footView = new MyFootView(this);
		// The footer is added before setAdapter and is not selectable; it carries the paging and
		// error text.
		listView.addFooterView(footView, null, false);
		listView.setAdapter(adapter);
		adapter.setListener(listener);
		listView.setOnScrollListener(new ListScrollListener(this));
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(new LocationReceiveListener(this));
		this.startLocation();
		requestPickMeUpList();
	}

	/**
	 * Built when the activity is constructed, so it already exists when onCreate passes it to the
	 * adapter.
	 */
	PickedMeListener listener = new PickedMeAdapterListenerImpl(this);

	@Override
	protected void onDestroy() {
		// Stopping the client before super.onDestroy ends location updates along with the screen.
		locationClient.stop();
		super.onDestroy();
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 百度经纬度坐标
		option.setServiceName("com.baidu.location.service_v2.9");
		// A scan span of 0 asks the client for a single fix instead of periodic updates; network
		// location is preferred and the cache is off, so each start gets a fresh fix.
		option.setScanSpan(0);
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.disableCache(true);
		locationClient.setLocOption(option);
	}

	public void startLocation() {
		this.setLocationOption();
		// Stopping first makes start apply the new option even if the client is already running.
		locationClient.stop();
		locationClient.start();
	}

	/**
	 * Exactly one of searchUser and searchVeh gets the typed text and the other becomes "", chosen
	 * by whether the checked button is the user button.
	 */
	public void updateSearchKeyword(int id) {
		if (id == R.id.username) {
			searchUser = searchEdit.getInputText().toString();
			searchVeh = "";
		} else {
			searchUser = "";
			searchVeh = searchEdit.getInputText().toString();
		}
	}

	@Override
	public void onSuccess(OFNetMessage result) {
		if ("pickMeUp".equals(result.threadName)) {
			// Only result 0 shows the success toast; other results show nothing here.
			if (result.responsebean.result == 0) {
				Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if ("searchUserOrVeh".equals(result.threadName)) {
			firstLoad = false;
			SearchUserOrVehBean searchUserOrVehBean = (SearchUserOrVehBean) result.responsebean;
			pageNo = searchUserOrVehBean.pageNo;
			pages = searchUserOrVehBean.pages;
			// Page 0 replaces the list, later pages append to it.
			if (pageNo == 0) {
				adapter.getBeans().clear();
			}
			ArrayList<DataBean> datas = searchUserOrVehBean.detail.dataList;
			for (DataBean d : datas) {
				adapter.getBeans().add(d);
			}
			// Footer choice: with pages 3, page 0 or 1 shows the loading text and page 2 shows the
			// all-data text. If pageNo+1 exceeds pages, for example pages 0, and the page is
			// empty, the footer says there is no information and the list is not redrawn.
			if (pageNo + 1 == pages) {
				footView.setMessage(getString(R.string.getalldata));
			} else if (pageNo + 1 < pages) {
				footView.setMessage(getString(R.string.nowgetting));
			} else if (datas.isEmpty()) {
				footView.setMessage("没有信息");
				return;
			}
			adapter.notifyDataSetChanged();
			// Only the search path refreshes BrandsNewsHelper.
			BrandsNewsHelper.refresh();
			return;
		}
		if ("cleanPickMeUp".equals(result.threadName)) {
			if (result.responsebean.result == 0) {
				Toast.makeText(this, "历史记录删除成功", Toast.LENGTH_SHORT).show();
			}
			// The list is cleared whether or not the result was 0.
			adapter.getBeans().clear();
			adapter.notifyDataSetChanged();
			return;
		}
		if ("pickMeUpList".equals(result.threadName)) {
			SearchUserOrVehBean searchUserOrVehBean = (SearchUserOrVehBean) result.responsebean;
			pageNo = searchUserOrVehBean.pageNo;
			pages = searchUserOrVehBean.pages;
			if (pageNo == 0) {
				adapter.getBeans().clear();
			}
			ArrayList<DataBean> datas = searchUserOrVehBean.detail.dataList;
			for (DataBean d : datas) {
				adapter.getBeans().add(d);
			}
			if (pageNo + 1 == pages) {
				footView.setMessage(getString(R.string.getalldata));
			} else if (pageNo + 1 < pages) {
				footView.setMessage(getString(R.string.nowgetting));
			} else if (datas.isEmpty()) {
				footView.setMessage("没有信息");
				return;
			}
			adapter.notifyDataSetChanged();
			return;
		}
	}

	@Override
	public void onResultError(OFNetMessage result) {
		// Server-side errors go to the footer as the server's note, whichever request failed.
		footView.setMessage(result.responsebean.resultNote);
	}

	@Override
	public void onNetError(OFNetMessage result) {
		// On the first page the footer shows the error detail. On later pages it shows the same
		// detail as a message.
		if (pageNo == 0) {
			footView.setError(result.errors);
		} else {
			footView.setMessage(result.errors);
		}

	}

	@Override
	public void onFinish(OFNetMessage result) {
		loading = true;
		super.onFinish(result);

	}

	/**
	 * 接我人列表
	 */
	public void requestPickMeUpList() {
		// Requests the page in pageNo, so callers set pageNo first; the response is handled under
		// "pickMeUpList".
		this.sendRequest("pickMeUpList",
				PackagePostData.pickMeUpList(userId, pageNo),
				SearchUserOrVehBean.class);
	}

	/**
	 * 搜索
	 */
	public void searchUserOrVeh() {
		// A new search at page 0 empties the list at once, so old rows vanish before the response
		// comes.
		if (pageNo == 0) {
			adapter.getBeans().clear();
			adapter.notifyDataSetChanged();
		}
		this.sendRequest("searchUserOrVeh",
				PackagePostData.searchUserOrVeh(searchUser, searchVeh, pageNo),
				SearchUserOrVehBean.class);
	}

	/**
	 * 发送“接我”请求
	 * 
	 * @param askUserId
	 *            the asking user's id
	 * @param searchUser
	 *            搜索的用户
	 * @param searchVeh
	 *            搜索的车辆
	 */
	public void pickMeUp(String askUserId, String searchUser, String searchVeh) {
		// Sends the place held in longitude, latitude and address at call time, along with the
		// searched user or vehicle.
		this.sendRequest("pickMeUp", PackagePostData.pickMeUp(askUserId,
				longitude, latitude, searchUser, searchVeh, address),
				OFBaseBean.class);
	}

	/**
	 * 清除“接我”历史记录
	 */
	public void cleanPickMeUp() {
		// The adapter is cleared in onSuccess once the server answers, not here.
		this.sendRequest("cleanPickMeUp", PackagePostData.cleanPickMeUp(userId),
				OFBaseBean.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one both location controls use in onClick; a cancelled pick leaves
		// the earlier place unchanged.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getBundleExtra("bundle");
			if(bundle!=null){
				address = bundle.getString("mAddress");
				// GeoPoint takes latitude first, then longitude.
				GeoPoint geoPoint = new GeoPoint(bundle.getDouble("latitude"), bundle.getDouble("longitude"));
				// The picked point is already in map coordinates (GCJ-02): x is the longitude and
				// y the latitude.
				longitude = String.valueOf(geoPoint.x);
				latitude = String.valueOf(geoPoint.y);
				addressView.setText(address);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching search type resets the input, the page and the list, which is redrawn at once.
		searchEdit.setInputText("");
		pageNo = 0;
		adapter.getBeans().clear();
		adapter.notifyDataSetChanged();
		if (checkedId == R.id.username) {
			checkedType = checkedId;
		} else {
			checkedType = checkedId;
		}
	}

	public void hideKeyboard() {
		// getCurrentFocus returns null when no view has focus; the resulting NullPointerException
		// is caught and the keyboard is left as it is.
		try
		{
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}
		catch (NullPointerException e)
		{
		}
	}
	@Override
	public void onClick(View v) {
		// The address row and the location button both open the map picker with request code 0.
		if (v.equals(locationLayout)) {
			Intent intent = new Intent(this, MyLocationMapActivity.class);
			startActivityForResult(intent, 0);
		} else if (v.equals(searchButton)) {
			// A search always restarts at page 0 with the keyword taken from the checked radio
			// button, then hides the keyboard.
			pageNo = 0;
			updateSearchKeyword(radioGroup.getCheckedRadioButtonId());
			searchUserOrVeh();
			hideKeyboard();
		}else if (v.equals(locationButton)){
			Intent intent = new Intent(this,MyLocationMapActivity.class);
			startActivityForResult(intent, 0);
		}
	}

}
