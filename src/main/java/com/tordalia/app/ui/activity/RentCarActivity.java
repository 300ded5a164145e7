/*
 * Shows a paged list of rental vehicles for the current city. onCreate sets up the list, a footer
 * that shows status and has its own button, and listener objects that take the activity. It then
 * requests page 0 through loadPage. Each successful response appends converted items to the
 * adapter and stores the server's page number and page count, which decide the footer text. Error
 * callbacks only put the error text into the footer. Tapping the title opens a city and store
 * dialog, which is built once and reused.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.RentVehicleListBean;
import com.tordalia.app.bean.RentVehicleListBean.Info;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.dialog.CityStoreDialog;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.app.util.AppUtils;

import java.util.ArrayList;

public class RentCarActivity extends MenuPathActivity {

    /**
     * The footer is the list's status line. Its button is handled by FootClickListener.
     */
    MyFootView footView;
    /**
     * Set back to true in onFinish after every request completes.
     */
    boolean needRefresh = true;
    /**
     * Taken from the latest response and zero until one arrives. The footer check in onSuccess
     * treats pageNo as a zero-based index.
     */
    int pageNo, pageCount;
    ListView listView;
    RentCarAdapter adapter;
    String poiId;
    CityStoreDialog dialog;
    /**
     * Starts as the app's current city and is sent with every list request.
     */
    String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentpager);
        initTitleBar();
        setTitleRes(R.string.carrental);
        titleView.setText(MyApplication.getAppInfo().cityName);
        rightButton.setText(getString(R.string.selectcity));

        cityId = MyApplication.getAppInfo().cityId;

        listView = (ListView) findViewById(R.id.listview);
        footView = new MyFootView(this);
        footView.getButton().setOnClickListener(new FootClickListener(this));
        // Passing false for isSelectable keeps the footer from acting as a clickable row. Older
        // Android versions require a footer to be added before setAdapter is called.
        listView.addFooterView(footView, null, false);
        adapter = new RentCarAdapter(this, this);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new RentItemClickListener(this));
        listView.setOnScrollListener(new RentScrollListener(this));

        // Read before loadPage(0), because loadPage decides which id to send from it. It is null
        // when the intent has no "poiId" extra.
        poiId = getIntent().getStringExtra("poiId");
        loadPage(0);
    }

    /**
     * Page 0 clears the adapter so that a fresh list replaces the old one. Any other page leaves
     * the existing rows, and onSuccess appends to them. The loading footer stays until onSuccess
     * or an error callback replaces its message.
     */
    void loadPage(int page) {

        if (page == 0) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
        footView.showLoading();
        String authId;
        // without a store id the list is requested with the user's auth id
        if (AppUtils.isEmpty(poiId)) {
            // Falls back to the app's defaultAuthId when no user is logged in or the user's authId
            // is empty.
            authId = MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().authId) ?
                    MyApplication.getUserInfo().authId
                    : MyApplication.getAppInfo().defaultAuthId;
        } else {
            // The store id is sent in the same parameter slot as the auth id.
            authId = poiId;
        }
        sendRequest("vehicleRentList", PackagePostData.vehicleRentList(cityId, authId, page), RentVehicleListBean.class);

    }


    @Override
    public void onSuccess(OFNetMessage message) {
        RentVehicleListBean responsebean = (RentVehicleListBean) message.responsebean;
        ArrayList<Info> list = responsebean.detail.vehicleList;
        pageNo = responsebean.pageNo;
        pageCount = responsebean.pages;
        int size = list.size();
        if (size > 0) {
            // For example, pageNo 0 with pageCount 3 gives 1 < 3, so the footer shows nowgetting.
            // pageNo 2 gives 3 < 3, so it shows getalldata.
            footView.setMessage(getString(pageNo + 1 < pageCount ? R.string.nowgetting : R.string.getalldata));
        } else {
            footView.setMessage(getString(R.string.no_data));
        }
        for (int i = 0; i < size; i++) {
            Info vehicleInfo = list.get(i);
            RentCarItem item = new RentCarItem(this);
            item.recUid = vehicleInfo.recUid;
            item.picUrl = vehicleInfo.picUrl;
            item.productName = vehicleInfo.productName;
            item.dailyRentPrice = vehicleInfo.dailyRentPrice;
            item.color = vehicleInfo.color;
            item.deptName = vehicleInfo.deptName;
            // A value that contains "T" is kept as it is, so "1.4T" stays "1.4T". Any other value
            // gets "L" appended, so "1.6" becomes "1.6L".
            item.displacement = vehicleInfo.engineDisplacement.contains("T") ? vehicleInfo.engineDisplacement
                    : (vehicleInfo.engineDisplacement + "L");
            adapter.getItems().add(item);
        }
        // The adapter is notified once after the whole page is added, not once per item.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResultError(OFNetMessage message) {
        footView.setMessage(message.responsebean.resultNote);
    }

    @Override
    public void onNetError(OFNetMessage message) {
        footView.setMessage(message.errors);
    }


    @Override
    public void onTitleClick() {
        // The dialog and its listener are created on the first tap only. Later taps show the same
        // instance.
        if (dialog == null) {
            dialog = new CityStoreDialog(this, "");
            dialog.setListener(new RentDialogListener(this));
        }
        dialog.show();
    }


    @Override
    public void onFinish(OFNetMessage message) {
        super.onFinish(message);
        needRefresh = true;
    }

}
