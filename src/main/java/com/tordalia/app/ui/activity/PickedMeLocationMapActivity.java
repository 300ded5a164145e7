/*
 * Map screen that shows one marker at the target point passed in the intent and asks at once, in a
 * confirm dialog, whether to go and pick the other person up. onCreate sets up the map, hides the
 * role and pick-up buttons and the sliding panel, decodes the marker icon and shows the dialog.
 * onResume reads the record id, vehicle id and coordinates, places the marker with its title popup
 * and centres the map. echoPickMeUp posts an answer for the record id read in onResume.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.oxygen.widget.ConfirmDialog;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;

public class PickedMeLocationMapActivity extends BasePoiMapActivity{

	
	
	double fromLongitude;
	double fromLatitude;
	double toLongitude;
	double toLatitude;
	
	String recdId;
	String vehicleId;
	
	private SlidingPanel slidingPanel;
	private Bitmap locationIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.poisearchmap);
		initMap();
		this.findView(R.id.positionRoleBtn).setVisibility(View.INVISIBLE);
		this.findView(R.id.btn_pickedme).setVisibility(View.INVISIBLE);
		
		slidingPanel = (SlidingPanel)findViewById(R.id.slidingPanel);
		slidingPanel.setVisibility(View.GONE);
		// Decoded once here and reused for the marker each time onResume runs.
		locationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poi_loca);
		showPickDialog();
	}
	
	public void showPickDialog(){
		// The two answer buttons get listeners built with this activity; "去" means go and "不去"
		// means not go.
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setDialogTitle(R.string.remind);
		confirmDialog.setDialogMessage("确定去接TA吗？");
		confirmDialog.setPositiveText("去");
		confirmDialog.setPositiveListener(new ConfirmPositiveListener(this));
		confirmDialog.setNegativeText("不去");
		confirmDialog.setNegativeListener(new ConfirmNegativeListener(this));
		confirmDialog.show();
	}

	/**
	 * Sends the record id with the given status ("1" go, "0" not) and vehicle id. The response needs
	 * nothing beyond the base class handling.
	 */
	public void echoPickMeUp(String status,String vehicleId){
		this.showMessageDialog(getString(R.string.hud_getmycar), "echoPickMeUp");
		this.sendRequest("echoPickMeUp", PackagePostData.echoPickMeUp(recdId, status, vehicleId), null);
	}
	
	/**
	 * Calls super first, so the base map class handles every response before this class looks at
	 * it.
	 */
	@Override
	public void onSuccess(OFNetMessage result) {
		super.onSuccess(result);
		if("echoPickMeUp".equals(result.threadName)){
		}
	}
	
	
	@Override
	protected View createPopupView() {
		return LayoutInflater.from(this).inflate(R.layout.poup_pecc_vehicle, null);
	}
	
	/**
	 * Shows the marker's data, which is the title string from the intent, in the popup.
	 */
	@Override
	protected void fillPopup(MarkerItem item) {
		TextView posDescription = (TextView) popupView.findViewById(R.id.poup_where);
		posDescription.setText((String)item.getData());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		recdId = intent.getStringExtra("recdId");
		vehicleId = intent.getStringExtra("vechid");
		// Each coordinate extra must be present; an empty string is read as 0, so a toLat of ""
		// gives toLatitude 0.0.
		fromLongitude = Double.valueOf(intent.getStringExtra("fromLon").equals("")?"0":intent.getStringExtra("fromLon"));
		fromLatitude = Double.valueOf(intent.getStringExtra("fromLat").equals("")?"0":intent.getStringExtra("fromLat"));
		toLongitude = Double.valueOf(intent.getStringExtra("toLon").equals("")?"0":intent.getStringExtra("toLon"));
		toLatitude = Double.valueOf(intent.getStringExtra("toLat").equals("")?"0":intent.getStringExtra("toLat"));
		MarkerItem marker = MarkerItem.create(locationIcon, toLatitude, toLongitude);
		marker.setData(title);
		popupHelper.addItem("0", marker);
		showMarkers(popupHelper);
		this.showInfoWindow(marker);
		
		// If either target coordinate is 0, as with an empty extra, the map centres on the user's
		// own position instead.
		if(toLatitude!=0&&toLongitude!=0){
			centerMap(toLatitude, toLongitude);
		}else{
			this.locateMyself();
		}
	}
	
	
}
