/*
 * Rescue-point map. The launching intent carries a JSON result string plus the SOS point's name,
 * coordinates, address and phone. onCreate unpacks the JSON, and showRescueResults places markers:
 * key "0" for the SOS point when both of its coordinates are non-empty, then keys "1", "2" and so
 * on, one per organisation in "resuceOrgList". Each marker carries a PopupInfo with a name, phone
 * and address. When the map loads it zooms to fit the markers, or centres on the SOS point when no
 * results string was passed.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.net.ResultJsonHelp;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.app.ui.base.PopupInfo;
import com.tordalia.app.util.AppUtils;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;

import org.json.JSONArray;
import org.json.JSONObject;

public class SosListMapActivity extends BasePoiMapActivity {
    private Bitmap poiIcon;
    private String resultsJson;
    private String sosName;
    private String sosLatitude;
    private String sosLongitude;
    private String sosAddress;
    private String sosTelephone;
    private SlidingPanel slidingPanel;

    public void showRescueResults(ResultJson json) {
        // Clears earlier markers first, so calling this again replaces the set instead of adding
        // to it.
        clearMarkers(popupHelper);
        if (!AppUtils.isEmpty(sosLatitude) && !AppUtils.isEmpty(sosLongitude)) {
            poiIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poi_loca);
            // The SOS coordinates arrive as string extras and are parsed to doubles here.
            MarkerItem markerItem = MarkerItem.create(poiIcon, Double.valueOf(sosLatitude),
                    Double.valueOf(sosLongitude));

            PopupInfo infoItem = new PopupInfo();
            infoItem.name = sosName;
            infoItem.tele = sosTelephone;
            infoItem.address = sosAddress;
            markerItem.setData(infoItem);
            // Key "0" is reserved for the SOS point; organisations start at "1", so their keys
            // never collide with it.
            popupHelper.addMarker("0", markerItem);
        }
        try {
            // One try block covers the whole loop. If a field is missing in entry i, getString or
            // getDouble throws there and the loop stops, but the markers added for earlier entries
            // remain.
            JSONArray jsonArray = json.detail.getJSONArray("resuceOrgList");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("orgName");
                double longitude = jsonObject.getDouble("longitude");
                double latitude = jsonObject.getDouble("latitude");
                String address = jsonObject.getString("orgAddress");
                String tele = jsonObject.getString("phone");
                String desc = jsonObject.getString("desc");
                poiIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poi_loca);
                MarkerItem markerItem = MarkerItem.create(poiIcon, latitude, longitude);
                PopupInfo infoItem = new PopupInfo();
                infoItem.name = name;
                infoItem.tele = tele;
                infoItem.address = address;
                markerItem.setData(infoItem);
                // Entry i gets key i+1; for example, the third organisation (i = 2) is stored
                // under "3".
                popupHelper.addMarker((i + 1) + "", markerItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing failed, so whatever markers were added get shown.
        super.showMarkers(popupHelper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poisearchmap);
        releaseMap();
        setLocationEnabled(false);
        // Location display is off and popups are on for the markers' PopupInfo data.
        setPopupEnabled(true);
        setTitleRes(R.string.rescuepoint);
        // INVISIBLE hides these buttons but keeps their space in the shared poisearchmap layout;
        // the sliding panel below uses GONE and gives its space up.
        findView(R.id.positionRoleBtn).setVisibility(View.INVISIBLE);
        findView(R.id.btn_pickedme).setVisibility(View.INVISIBLE);
        slidingPanel = (SlidingPanel) findViewById(R.id.slidingPanel);
        slidingPanel.setVisibility(View.GONE);
        Intent intent = getIntent();
        resultsJson = intent.getStringExtra("results");
        sosName = intent.getStringExtra("sosname");
        sosLongitude = intent.getStringExtra("soslongitude");
        sosLatitude = intent.getStringExtra("soslatitude");
        sosAddress = intent.getStringExtra("sosaddress");
        sosTelephone = intent.getStringExtra("sostele");
        ResultJson json = ResultJsonHelp.unpackResult(resultsJson);
        showRescueResults(json);
    }

    @Override
    public void onMapLoaded() {
        // With no results string, the map only centres on the SOS point, and only if its
        // coordinates exist. Otherwise the camera zooms to fit every marker.
        if (resultsJson == null) {
            if (!AppUtils.isEmpty(sosLatitude) && !AppUtils.isEmpty(sosLongitude)) {
                centerMap(Double.valueOf(sosLatitude), Double.valueOf(sosLongitude));
            }
        } else {
            zoomToMarkers(popupHelper);
        }
    }
}
