/*
 * Lists points of interest near a given position one page at a time, with previous and next
 * buttons. The first page arrives as a JSON string in the "results" extra and is shown without a
 * request. Each button asks the server for the neighbouring page of the same position and type,
 * and every response is rendered by the same showResults. showResults stores the page number it
 * shows in pageNo, which the buttons read for the next request. A map action is added to the bar,
 * and rows can be tapped only when the type is "201".
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.adapter.PoiSearchAdapter;
import com.tordalia.app.info.PoiResult;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.net.ResultJsonHelp;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearchListActivity extends BaseActivtiy implements View.OnClickListener{

	private ListView listView;
	String results;
	String title;
	String longitude;
	String latitude;
	PoiSearchAdapter adapter;
	String type;
	private Button beforeButton;
	private Button afterButton;
	private TextView pageInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.poisearchlist);
		beforeButton = (Button) this.findViewById(R.id.beforebtn);
		beforeButton.setOnClickListener(this);
		afterButton = (Button) this.findViewById(R.id.afterbtn);
		afterButton.setOnClickListener(this);
		pageInfo = (TextView) this.findViewById(R.id.pageinfo);

		Intent intent = this.getIntent();
		results = intent.getStringExtra("results");
		title = intent.getStringExtra("title");
		longitude = intent.getStringExtra("longitudeString");
		latitude = intent.getStringExtra("latitudeString");
		type = intent.getStringExtra("type");
		listView = (ListView) this.findViewById(R.id.poi_list);
		adapter = new PoiSearchAdapter(this);
		adapter.setListener(new PoiAdapterListener(this));
		listView.setAdapter(adapter);
		// Item taps are handled only for type "201"; other types list rows without a click
		// handler.
		if("201".equals(type)){
			listView.setOnItemClickListener(new PoiItemClickListener(this));
		}
		
		this.setTitleText(title);
		this.addActionItemRight(R.string.map, new PoiMapClickListener(this));
		ResultJson resultJson = ResultJsonHelp.unpackResult(results);
		showResults(resultJson);
	}
	
	/**
	 * Page of the results on screen; set only by showResults.
	 */
	private int pageNo;

	@Override
	public void onSuccess(OFNetMessage result) {
		// Any response replaces results and is parsed as a page, since this screen sends only the
		// "POISearchDistance" request.
		results = result.results;
		ResultJson resultJson = ResultJsonHelp.unpackResult(result.results);
		showResults(resultJson);
	}
	
	/**
	 * The page travels as a string, and with no bean class given, onSuccess reads the raw
	 * result.results.
	 */
	private void requestPoiPage(String page){
		this.showMessageDialog("", "POISearchDistance");
		sendRequest("POISearchDistance",PackagePostData.POISearchDistance(longitude, latitude, type, page),null);	
	}
	
	/**
	 * Clears the list before parsing, so a page that fails to parse leaves it empty.
	 */
	public synchronized void showResults(ResultJson resultJson){
		
		ArrayList<PoiResult> pois = adapter.getPois();
		pois.clear();
		adapter.notifyDataSetChanged();
		try{
			int pages = resultJson.pages;
			pageNo = resultJson.pageNo;
			JSONArray jsonArray = resultJson.detail.getJSONArray("POIArray");
			int length = jsonArray.length();
			// pages 0 means nothing was found: both buttons are hidden and the page label says
			// there is no data.
			if (pages!=0) {
				if (pageNo==0) {
					beforeButton.setVisibility(View.INVISIBLE);
				}else {
					beforeButton.setVisibility(View.VISIBLE);
				}
				// Buttons hide at the ends so requests stay within 0 to pages-1; with pages 3 and
				// pageNo 2, previous shows, next hides and the label is formatted with 3 and 3.
				if (pageNo==pages-1) {
					afterButton.setVisibility(View.INVISIBLE);
				}else {
					afterButton.setVisibility(View.VISIBLE);
				}
				String pageinfo = String.format(getString(R.string.poifootpageinfo),pageNo+1,pages);
				pageInfo.setText(pageinfo);
				for(int i=0;i<length;i++){
					JSONObject jo = jsonArray.getJSONObject(i);
					String poiId = jo.getString("poiId");
					String name = jo.getString("name");
					String longitude = jo.getString("longitude");
					String latitude = jo.getString("latitude");
					String address = jo.getString("address");
					String telephone = jo.getString("telephone");
					String categoryDesc = jo.getString("categoryDesc");
					// The distance text is followed by the unit string from resources.
					String distance = jo.getString("distance")+getString(R.string.mile);
					String logo = jo.getString("logoPic");
					String logoname = jo.getString("category");
					PoiResult r = new PoiResult(poiId, name, longitude, latitude, title, telephone, address, categoryDesc, distance, logo,logoname);
					pois.add(r);
				}
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			}else {
				beforeButton.setVisibility(View.INVISIBLE);
				afterButton.setVisibility(View.INVISIBLE);
				pageInfo.setText(R.string.no_data);
			}
			
		}catch (Exception e) {
			// A missing key or bad JSON ends the loop, and the error is only printed.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v==beforeButton) {
			// With pageNo 2, previous requests "1" and next requests "3".
			requestPoiPage(pageNo-1+"");
		}else if (v==afterButton) {
			requestPoiPage(pageNo+1+"");
		}
	}
}
