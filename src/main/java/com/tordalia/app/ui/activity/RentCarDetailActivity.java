/*
 * Shows the details of one rental vehicle. onCreate builds a photo pager with a circle indicator
 * and a list with one row per caption from the tablelefts array. It then requests the detail for
 * the "recUid" extra. onSuccess adds the non-empty photo URLs to the pager and writes values into
 * rows 0 to 11 by position. The order of the caption array must therefore match the order of those
 * writes. The right action item passes navigation to RentDetailNavListener.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.adapter.DetailRow;
import com.tordalia.app.adapter.DetailRowAdapter;
import com.tordalia.app.adapter.PhotoPagerAdapter;
import com.tordalia.app.bean.RentVehicleInfoBean;
import com.tordalia.app.info.Constants;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.StringUtils;
import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;

public class RentCarDetailActivity extends BaseActivtiy {

    ViewPager viewPager;
    ListView listView;
    PhotoPagerAdapter picAdapter;
    DetailRowAdapter infoAdapter;
    /**
     * Left-hand captions, one per row. onSuccess fills the matching values by index.
     */
    String[] tableLefts;
    /**
     * Holds the phone number from the most recent detail response.
     */
    String mobilePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentcardetail);
        setTitleRes(R.string.detail);
        actionBar.clearActions();
        addActionItemRight(R.string.rentcar, new RentDetailNavListener(this));
        tableLefts = getResources().getStringArray(R.array.tablelefts);
        ((TextView) findViewById(R.id.txt_vehicletype)).setText(getIntent().getStringExtra("title"));
        viewPager = (ViewPager) findViewById(R.id.secondcarpager);
        picAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(picAdapter);
        ((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager(viewPager);
        listView = (ListView) findViewById(R.id.listview);
        infoAdapter = new DetailRowAdapter(this);
        listView.setAdapter(infoAdapter);
        // Rows are created before the request, so the captions appear with blank values while
        // loading. It also means setValue has rows to address when the response arrives.
        populateRows();
        loadDetail(getIntent().getStringExtra("recUid"));
    }


    /**
     * Adds one DetailRow per caption in array order, so row i holds caption i.
     */
    private void populateRows() {
        for (int i = 0; i < tableLefts.length; i++) {
            DetailRow row = new DetailRow(infoAdapter);
            row.text = tableLefts[i];
            infoAdapter.getItems().add(row);
        }
        infoAdapter.notifyDataSetChanged();
    }

    private void loadDetail(String recUid) {
        // The progress dialog is tagged with the same name as the request it waits for.
        showMessageDialog("", "vehicleRentDetail");
        sendRequest("vehicleRentDetail", PackagePostData.vehicleRentDetail(recUid), RentVehicleInfoBean.class);
    }

    @Override
    public void onSuccess(OFNetMessage message) {
        RentVehicleInfoBean responsebean = (RentVehicleInfoBean) message.responsebean;

        String[] picUrl = responsebean.detail.picUrl;
        // The loop skips null or empty URLs, so only real photos become pages. An empty array
        // leaves the pager empty, but it is still notified.
        if (picUrl.length > 0) {
            for (String element : picUrl) {
                if (!StringUtils.isEmpty(element)) {
                    picAdapter.getItems().add(element);
                }
            }
        }
        picAdapter.notifyDataSetChanged();

        mobilePhone = responsebean.detail.mobilephone;
        // Price rows get a unit suffix from resources. Rows 7 to 9 below do the same.
        infoAdapter.setValue(0, responsebean.detail.dailyRentPrice + getString(R.string.yuanoneday1));
        infoAdapter.setValue(1, responsebean.detail.monthRentPrice + getString(R.string.yuanonemonth1));
        infoAdapter.setValue(2, responsebean.detail.color);
        String displacement = responsebean.detail.engineDisplacement;
        // Uses the same rule as the rental list: values containing "T" stay as they are, and
        // others get "L".
        infoAdapter.setValue(3, displacement.contains("T") ? displacement : displacement + "L");

        // The transmission code is shown as a name through Constants.getName with the transmission
        // key and name arrays. Row 10 uses the drive mode arrays the same way.
        infoAdapter.setValue(4, Constants.getName(responsebean.detail.transmissionType, Constants.transmissionKeys,
                Constants.transmissionNames));

        infoAdapter.setValue(5, responsebean.detail.cityName);
        infoAdapter.setValue(6, responsebean.detail.deptName);
        infoAdapter.setValue(7, responsebean.detail.deposit + getString(R.string.yuan1));
        infoAdapter.setValue(8, responsebean.detail.timeoutPrice + getString(R.string.yuanonehour1));
        infoAdapter.setValue(9, responsebean.detail.mileoutPrice + getString(R.string.yuanonekm1));

        infoAdapter.setValue(10, Constants.getName(responsebean.detail.driveMode, Constants.driveModeKeys,
                Constants.driveModeNames));

        infoAdapter.setValue(11, responsebean.detail.vehicleDesc);
        // A single notify refreshes all twelve values at once.
        infoAdapter.notifyDataSetChanged();
    }


}
