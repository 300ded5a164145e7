/*
 * Draws a recorded vehicle trip on the map and shows its summary figures. The trip JSON is not
 * fetched here; it is read from the application data store under "json". onCreate puts the summary
 * strings into text views, adds every entry of pointdata to the track layer and keeps the first
 * and last point times. The track is shown once the map reports it has loaded. Sharing happens in
 * two steps: shareTrack asks the server for a link covering the recorded time span, and on success
 * the map is captured and shared with a caption that includes the link.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.map.MarkerLayer;
import com.tordalia.app.map.MarkerListener;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseAMapActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadRecodeMapActivity extends BaseAMapActivity {

    String objId;
    /**
     * Both stay null unless at least one point is parsed. shareTrack refuses to send while either
     * is empty.
     */
    String startTime = null;
    String endTime = null;
    TextView oilCountView, roadMileView, aveTimeView, aveSpeedView, avgOilView, referenceOilView;
    private String totalFuel, totalMile, duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roadrecodemap);
        initMapView();
        objId = getIntent().getStringExtra("objId");
        setTitleRes(R.string.vehicle_trace);
        addActionItemRight(R.string.share, new TrackShareClickListener(this));
        oilCountView = (TextView) findViewById(R.id.txt_oilcount);
        roadMileView = (TextView) findViewById(R.id.txt_roadmile);
        aveTimeView = (TextView) findViewById(R.id.txt_ave_time);
        aveSpeedView = (TextView) findViewById(R.id.txt_ave_speed);
        avgOilView = (TextView) findViewById(R.id.txt_avgoil);
        referenceOilView = (TextView) findViewById(R.id.txt_referenceoil);
        String json = (String) MyApplication.getData("json");
        // Any failure, such as a null or malformed string or a missing key, is caught and printed.
        // Views already filled keep their text, and the track is not added to the map.
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject detail = obj.getJSONObject("detail");
            totalFuel = detail.getString("totalFuelAge");
            oilCountView.setText(totalFuel);
            totalMile = detail.getString("totalMileAge");
            roadMileView.setText(totalMile);
            duration = detail.getString("duration");
            aveTimeView.setText(duration);
            String averageSpeed = detail.getString("averageSpeed");
            aveSpeedView.setText(averageSpeed);

            String averageFuel = detail.getString("averageFuel");
            avgOilView.setText(averageFuel);
            String fuelCost = detail.getString("fuelCost");
            referenceOilView.setText(fuelCost);

            JSONArray pointdata = detail.getJSONArray("pointdata");
            int pointCount = pointdata.length();
            for (int i = 0; i < pointCount; i++) {
                // Each point is an array. Index 0 is longitude, 1 is latitude and 7 is the time
                // string.
                JSONArray point = pointdata.getJSONArray(i);
                double lng = point.getDouble(0);
                double lat = point.getDouble(1);

                // MarkerListener takes latitude first, which is the reverse of the order in the
                // JSON array.
                MarkerListener markerListener = new MarkerListener(lat, lng);
                point.getInt(3);
                point.getInt(4);
                String timeStr = point.getString(7);
                // With a single point, both checks match, so the start and end times are the same.
                if (i == 0) {
                    startTime = timeStr;
                }
                if (i == pointCount - 1) {
                    endTime = timeStr;
                }

                track.addPoint(markerListener);
            }
            // The times are set and the layer is added only after every point has been added.
            track.setStartTime(startTime);
            track.setEndTime(endTime);

            addTrack(track);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapLoaded() {
        showTrack(track);
    }

    @Override
    public void onSuccess(OFNetMessage message) {
        super.onSuccess(message);
        // Only the share request is handled beyond the base class.
        if ("shareTrack".equals(message.threadName)) {
            // If the link cannot be parsed, url stays empty and the share still goes ahead with no
            // link.
            String url = "";
            try {
                JSONObject obj = new JSONObject(message.results);
                JSONObject detail = obj.getJSONObject("detail");

                url = detail.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String title = "#爱车惠-轨迹分享#";
            String content = "瞧瞧我今天的行程吧，详情点击" + url;
            shareMapScreen(title, content);
        }
    }


	/*
     * 分享轨迹
	 */

    public void shareTrack(String vehicleId, String plateNo) {
        // A request is sent only when both trip times are present. Passing no bean class means the
        // reply is read raw from message.results in onSuccess.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            showMessageDialog("", "shareTrack");
            String payLoad = PackagePostData.getShareTrack(vehicleId, plateNo, startTime, endTime);
            sendRequest("shareTrack", payLoad, null);
        } else {
            Toast.makeText(this, "时间格式错误！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 对MapView进行截图
     */
    public void shareMapScreen(final String title, final String content) {
        // The captured screen is handled by MapScreenCallback, which also receives the title and
        // text.
        getAMap().getMapPrintScreen(
                new MapScreenCallback(this, title, content));
    }

    /**
     * Field initializers run when the activity is constructed, so the layer already exists when
     * onCreate adds points to it.
     */
    MarkerLayer track = new MarkerLayer();

}
