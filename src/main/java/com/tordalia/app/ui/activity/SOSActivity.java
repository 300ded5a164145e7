/*
 * Lists insurance companies near the user, each expanding into its service points. Loading is
 * driven by location. onResume registers with EventBus and asks LocationManager to publish a
 * location. Each LocationEvent delivered on the main thread stores the position and requests the
 * company list. onSuccess turns the response into DangerCorpItem groups with DangerPoiItem
 * children and replaces the adapter's contents.
 */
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

public class SOSActivity extends BaseActivtiy {

    AnimatedExpandableListView listView;
    private DangerCorpAdapter adapter;
    /**
     * Null until the first LocationEvent arrives. loadDangerCorps reads it, so it is called only
     * from the event handler.
     */
    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sosactivity);
        setTitleText(getString(R.string.insure));
        listView = (AnimatedExpandableListView) findViewById(R.id.listView);
        adapter = new DangerCorpAdapter(this, this);
        listView.setAdapter(adapter);

        // Group taps go to GroupClickListener.
        listView.setOnGroupClickListener(new GroupClickListener(this));
    }

    private void loadDangerCorps() {
        showMessageDialog("", "vehicleDangerCorpList");
        // Longitude is passed before latitude.
        sendRequest("vehicleDangerCorpList", PackagePostData.vehicleDangerCorpList(location.longitude, location.latitude),
                VehicleDangerBean.class);
    }

    @Override
    public void onSuccess(OFNetMessage message) {
        // Only the company list request is handled. Other responses are ignored.
        if (message.threadName.equals("vehicleDangerCorpList")) {
            List<DangerCorpItem> corps = new ArrayList<DangerCorpItem>();
            VehicleDangerBean responsebean = (VehicleDangerBean) message.responsebean;
            ArrayList<VehicleDanger> dangers = responsebean.detail.dataList;
            for (int i = 0; i < dangers.size(); i++) {
                DangerCorpItem corp = new DangerCorpItem();
                corp.corpName = dangers.get(i).corpName;
                corp.desc = dangers.get(i).desc;
                corp.icon = dangers.get(i).icon;
                corp.phone = dangers.get(i).phone;
                List<Poi> poiArray = dangers.get(i).poiArray;
                // Each service point is copied field by field into a child item of its company.
                for (int j = 0; j < poiArray.size(); j++) {
                    DangerPoiItem poi = new DangerPoiItem();
                    Poi source = poiArray.get(j);
                    poi.name = source.name;
                    poi.poiId = source.poiId;
                    poi.displayName = source.displayName;
                    poi.longitude = source.longitude;
                    poi.latitude = source.latitude;
                    poi.address = source.address;
                    poi.telephone = source.telephone;
                    poi.logoPic = source.logoPic;
                    poi.website = source.website;
                    poi.categoryId = source.categoryId;
                    poi.distance = source.distance;
                    poi.categoryName = source.categoryName;
                    poi.detail = source.detail;
                    corp.poiList.add(poi);
                }
                corps.add(corp);
            }
            // setItems replaces the whole list, so each location event gives a fresh result
            // instead of adding to the old one.
            adapter.setItems(corps);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so events are received only while the activity is
        // in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Published after registering so that the resulting event reaches this activity. Every
        // resume therefore reloads the list.
        LocationManager.getInstance().publishLocation();
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread, so the adapter can
     * be updated directly.
     */
    public void onEventMainThread(LocationEvent locationEvent) {
        location = new LatLng(locationEvent.getLatitude(), locationEvent.getLongitude());
        loadDangerCorps();
    }

}
