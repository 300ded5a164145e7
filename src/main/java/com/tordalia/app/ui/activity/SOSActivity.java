package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.VehicleDangerBean;
import com.tordalia.app.bean.VehicleDangerBean.Poi;
import com.tordalia.app.bean.VehicleDangerBean.VehicleDanger;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Lists insurance companies near the current location, each expandable into its outlets.
 */
public class SOSActivity extends BaseActivtiy {

    AnimatedExpandableListView listView;
    private DangerCorpAdapter adapter;
    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sosactivity);
        setTitleText(getString(R.string.insure));
        listView = (AnimatedExpandableListView) findViewById(R.id.listView);
        adapter = new DangerCorpAdapter(this, this);
        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new GroupClickListener(this));
    }

    private void loadDangerCorps() {
        showMessageDialog("", "vehicleDangerCorpList");
        // location must be set first; only onEventMainThread calls this, right after setting it.
        sendRequest("vehicleDangerCorpList", PackagePostData.vehicleDangerCorpList(location.longitude, location.latitude),
                VehicleDangerBean.class);
    }

    @Override
    public void onSuccess(OFNetMessage message) {
        // Replies to other requests are ignored.
        if (message.threadName.equals("vehicleDangerCorpList")) {
            // A new list replaces the adapter's items, so each location event reloads the whole
            // list instead of appending.
            List<DangerCorpItem> pts = new ArrayList<DangerCorpItem>();
            VehicleDangerBean responsebean = (VehicleDangerBean) message.responsebean;
            ArrayList<VehicleDanger> dangers = responsebean.detail.dataList;
            for (int i = 0; i < dangers.size(); i++) {
                DangerCorpItem pt = new DangerCorpItem();
                pt.corpName = dangers.get(i).corpName;
                pt.desc = dangers.get(i).desc;
                pt.icon = dangers.get(i).icon;
                pt.phone = dangers.get(i).phone;
                List<Poi> poiArray = dangers.get(i).poiArray;
                for (int j = 0; j < poiArray.size(); j++) {
                    DangerPoiItem poi = new DangerPoiItem();
                    Poi poi2 = poiArray.get(j);
                    poi.name = poi2.name;
                    poi.poiId = poi2.poiId;
                    poi.displayName = poi2.displayName;
                    poi.longitude = poi2.longitude;
                    poi.latitude = poi2.latitude;
                    poi.address = poi2.address;
                    poi.telephone = poi2.telephone;
                    poi.logoPic = poi2.logoPic;
                    poi.website = poi2.website;
                    poi.categoryId = poi2.categoryId;
                    poi.distance = poi2.distance;
                    poi.categoryName = poi2.categoryName;
                    poi.detail = poi2.detail;
                    pt.poiList.add(poi);
                }
                pts.add(pt);
            }
            adapter.setItems(pts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so location events reach this screen only while it
        // is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Requested after registering, so the published location reaches this instance. Every
        // resume reloads the list.
        LocationManager.getInstance().publishLocation();
    }

    /**
     * EventBus calls this on the main thread. Each location event starts a new request.
     */
    public void onEventMainThread(LocationEvent locationEvent) {
        location = new LatLng(locationEvent.getLatitude(), locationEvent.getLongitude());
        loadDangerCorps();
    }

}
