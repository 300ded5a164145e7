/*
 * Queries a remote service for the tickets of one vehicle and shows them in a list; the vehicle is
 * identified by the plate, VIN and engine number from the launching intent. onCreate reads the
 * extras and looks up the matching car's objId in the logged-in user's car list. It then builds
 * the adapter around an empty ticket list and fires the query. Responses come back through
 * onSuccess or onResultError, keyed by thread name. A successful query refreshes the adapter and
 * then posts a save-record request with the same plate, VIN, engine number, city and objId, while
 * a failed one shows the server's note as a single row. A "getPosition" response opens
 * PeccPositionMapActivity with the plate, the where field and the coordinates.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.PeccResultsBean;
import com.tordalia.app.bean.PeccResultsBean.TicketsBean;
import com.tordalia.app.bean.PositionBean;
import com.tordalia.app.util.DateUtils;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PeccResultsActivity extends BaseActivtiy{
	private String lpno;
	private String engineNo;
	private String vinNo;
	private String city;
	private ListView listView;
	private ArrayList<TicketsBean> tickets;
	private PeccResultsAdapter adapter;
	private String[] dayWeekNames;
	String objId;
	String where;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pecc_results);
		Intent intent = this.getIntent();
		// The plate number arrives under the "brandId" extra; it is also the page title and the
		// vehicle value sent to the query.
		lpno = intent.getStringExtra("brandId");
		engineNo = intent.getStringExtra("engineNo");
		vinNo = intent.getStringExtra("vinNo");
		city = intent.getStringExtra("city");
	
		setTitleText(lpno);
		// Finds objId by a case-insensitive match of the plate against lpno. The first match
		// wins, and objId stays null if no car matches.
		ArrayList<CarInfo> cars = MyApplication.getUserInfo().carList;
		if (cars!=null) {
			for(int i=0;i<cars.size();i++){
				CarInfo carinfo = cars.get(i);
				if(carinfo.lpno.equalsIgnoreCase(lpno)) {
					objId = carinfo.objId;
					break;
				}
			}
		}
		// Names indexed 0 to 6 from Sunday, matching Calendar.DAY_OF_WEEK minus one in
		// formatQueryTime.
		dayWeekNames = this.getResources().getStringArray(R.array.dayweek);
		listView = (ListView) findViewById(R.id.pecc_list);
		tickets = new ArrayList<TicketsBean>();
		adapter = new PeccResultsAdapter(this, this);
		adapter.setData(tickets);
		listView.setAdapter(adapter);
		// The query runs last, so the adapter is already attached when onSuccess replaces its
		// data.
		queryPecc();
	}

	/**
	 * The progress dialog is tagged with the same name as the request, "peccquery", and the
	 * response class is PeccResultsBean so onSuccess can cast it.
	 */
	private void queryPecc() {
		this.showMessageDialog(getString(R.string.hud_gethomepager),"peccquery");
		// Positional arguments: %1$s is lpno, %2$s is vinNo and %3$s is engineNo, whatever
		// order they appear in the URL.
		String params = String.format("?vehicle=%1$s&type=02&VIN=%2$s&EIN=%3$s&version=V2", lpno, vinNo,engineNo);
		this.sendUrlRequest("peccquery", MyApplication.peccQueryUrl + params, PeccResultsBean.class);
	}
	
	/**
	 * Cancels any pending save first, so only one save request is in flight. The record goes to
	 * the car of the queried plate, the objId looked up in onCreate.
	 */
	private void savePeccRecord(String lpno,String vinNo,String engineNo,String city){
		cancelRequest("savePeccOperRecord");
		showMessageDialog(getString(R.string.hud_gethomepager),"peccquery");
		sendRequest("savePeccOperRecord",PackagePostData.savePeccOperRecord(MyApplication.getUserInfo().userId, objId, lpno, vinNo, engineNo, city), null);
	}
	@Override
	public void onSuccess(OFNetMessage result) {
		if(result.threadName.equals("getPosition")){
			PositionBean responsebean=(PositionBean) result.responsebean;
		
			// No detail means no coordinates, so only a toast is shown and the map is not opened.
			if (responsebean.detail==null) {
				Toast.makeText(PeccResultsActivity.this, 
						"暂无经纬度！", Toast.LENGTH_SHORT).show();
			}else {
				String longitude = responsebean.detail.longitude;
				String latitude = responsebean.detail.latitude;
				
				Intent intent = new Intent(PeccResultsActivity.this,
						PeccPositionMapActivity.class);
				intent.putExtra("mBrandId", lpno);
				intent.putExtra("where", where);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				startActivity(intent);
			}
		}else if (result.threadName.equals("peccquery")) {
			
			PeccResultsBean responsebean = (PeccResultsBean) result.responsebean;
			tickets = responsebean.tickets;
			// An empty ticket list with a non-empty note becomes one placeholder row holding
			// queryTime, an empty middle field and the note, and the adapter is told there are no
			// real tickets; an empty list with an empty note is shown as an empty list.
			if (tickets.size() < 1 && !responsebean.resultNote.equals("")) {
				tickets = new ArrayList<TicketsBean>();
				tickets.add(new TicketsBean(responsebean.queryTime, "", responsebean.resultNote));
				adapter.setHasTickets(false);
			}
			adapter.setData(tickets);
			adapter.notifyDataSetChanged();
			
			// The save request is sent after every successful query, so each successful query
			// posts one record.
			savePeccRecord(lpno, vinNo, engineNo, city);
		}
	}

	@Override
	public void onResultError(OFNetMessage result) {
		// Failures of the save request are ignored.
		if(result.threadName.equals("savePeccOperRecord")){
		}else if (result.threadName.equals("peccquery")) {
			PeccResultsBean responsebean = (PeccResultsBean) result.responsebean;
			
			// A failed query is shown the same way as an empty result: one row with queryTime and
			// the note, and hasTickets set to false.
			tickets = new ArrayList<TicketsBean>();
			tickets.add(new TicketsBean(responsebean.queryTime, "", responsebean.resultNote));
			adapter.setData(tickets);
			adapter.setHasTickets(false);
			adapter.notifyDataSetChanged();
		}else if(result.threadName.equals("getPosition")){
			PositionBean responsebean=(PositionBean) result.responsebean;
				
				// Without a position the map still opens, at coordinates "0" and "0", and the
				// server's note is shown as a tip afterwards.
				String longitude = "0";
				String latitude = "0";
				
				Intent intent = new Intent(PeccResultsActivity.this,
						PeccPositionMapActivity.class);
				intent.putExtra("mBrandId", lpno);
				intent.putExtra("where", where);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				startActivity(intent);
				showTipOnUiThread(responsebean.resultNote);
		}
	}
	

	/**
	 * Inserts the weekday name between the date and time parts, so time must hold both parts
	 * separated by a space and be parseable by DateUtils. For a time on a Monday, DAY_OF_WEEK is
	 * 2, the index is 1 and the result is the date, dayWeekNames[1], then the time.
	 */
	private String formatQueryTime(String time) {
		Date date = DateUtils.toDate(time);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeekPeriod = cal.get(Calendar.DAY_OF_WEEK) - 1;// 指示一个星期中的某天。
		String dayOfWeek = "";
		if (dayOfWeekPeriod == 0) {
			dayOfWeek = dayWeekNames[0];
		} else if (dayOfWeekPeriod == 1) {
			dayOfWeek = dayWeekNames[1];
		} else if (dayOfWeekPeriod == 2) {
			dayOfWeek = dayWeekNames[2];
		} else if (dayOfWeekPeriod == 3) {
			dayOfWeek = dayWeekNames[3];
		} else if (dayOfWeekPeriod == 4) {
			dayOfWeek = dayWeekNames[4];
		} else if (dayOfWeekPeriod == 5) {
			dayOfWeek = dayWeekNames[5];
		} else if (dayOfWeekPeriod == 6) {
			dayOfWeek = dayWeekNames[6];
		}
		String[] timeArry = time.split(" ");
		time = timeArry[0] + " " + dayOfWeek + " " + timeArry[1];
		return time;
	}
}
