/*
 * Shows a paged list of used cars filtered by year, brand, price and city. onCreate builds one
 * FilterButton per entry of each filter array into three radio groups. Each button's listener
 * holds the activity, the button and the button's value. It then loads the first page. loadCars
 * sends the current filters with currentPage. onSuccess appends the results to cars, the list
 * given to the adapter's constructor, and stores the server's page number and page count. City
 * choice, scrolling and item taps each go through their own listener classes.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarItemListener;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.bean.SecondHandCarBean;
import com.tordalia.app.bean.SecondHandCarBean.SecondHandCar;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.dialog.CityStoreDialog;
import com.tordalia.app.ui.view.FilterButton;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.ArrayList;

public class SecondHandCarActivity extends MenuPathActivity {

    private ListView listView;
    private CarListAdapter carAdapter;

    RadioGroup yearGroup, brandGroup, priceGroup;

    DisplayImageOptions displayOptions;

    CityStoreDialog dialog;

    MyFootView footView;

    /**
     * Passed to CarListAdapter in onCreate. onSuccess adds each new page's cars here.
     */
    ArrayList<SecondHandCar> cars = new ArrayList<SecondHandCar>();

    // 筛选条件
    String year;
    /**
     * Year, brand and price stay null until a filter listener sets them, and are sent to the
     * server as they are.
     */
    String brand;
    String price;
    String cityId;
    String keyword = "";
    String sortField = "";
    String sortOrder = "";
    /**
     * Zero before any response, and loadCars clears the list when it is zero. onSuccess overwrites
     * it with the server's page number.
     */
    int currentPage = 0;
    /**
     * Each request asks for 10 cars per page.
     */
    private final int pageSize = 10;

    boolean needRefresh = true;
    int pageCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_grid);

        initTitleBar();
        setTitleRes(R.string.secondcard_title);
        actionBar.clearActions();
        titleView.setText(MyApplication.getAppInfo().cityName);
        rightButton.setText(getString(R.string.selectcity));

        cityId = MyApplication.getAppInfo().cityId;

        RadioGroup.LayoutParams linearLayoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the spacing does not scale with screen density.
        linearLayoutParams.setMargins(10, 5, 10, 5);

        yearGroup = (RadioGroup) findViewById(R.id.rg_year);
        brandGroup = (RadioGroup) findViewById(R.id.rg_brand);
        priceGroup = (RadioGroup) findViewById(R.id.rg_price);

        String[] yearentries = getResources().getStringArray(R.array.year_entries);
        // Each entries array and its value array are parallel by index. Button i takes entry i as
        // its caption and value i as its filter.
        String[] yeararrays = getResources().getStringArray(R.array.year_value);
        String[] brandentries = getResources().getStringArray(R.array.brand_entries);
        String[] brandarrays = getResources().getStringArray(R.array.brand_value);
        String[] priceentries = getResources().getStringArray(R.array.price_entries);
        String[] pricearrays = getResources().getStringArray(R.array.price_value);

        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defultcaricon).showImageForEmptyUri(R.drawable.defultcaricon).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        listView = (ListView) findViewById(R.id.listview);
        footView = new MyFootView(this);
        listView.addFooterView(footView, null, false);
        carAdapter = new CarListAdapter(this, cars);
        listView.setAdapter(carAdapter);
        carAdapter.setItemListener(itemListener);
        // The footer shows loading before the first request is sent.
        footView.showLoading();
        for (int i = 0; i < yearentries.length; i++) {
            yearGroup.addView(makeIndexedFilterButton(yearentries[i], yeararrays[i], i), linearLayoutParams);
        }
        for (int i = 0; i < brandentries.length; i++) {
            brandGroup.addView(makeFilterButton(brandentries[i], brandarrays[i]), linearLayoutParams);
        }
        for (int i = 0; i < priceentries.length; i++) {
            priceGroup.addView(makePriceButton(priceentries[i], pricearrays[i]), linearLayoutParams);
        }

        listView.setClickable(false);
        listView.setOnScrollListener(new CarScrollListener(this));

        loadCars();
    }

    @Override
    public void onResume() {
        // Posts DelayedLoadTask to run one second later on the main thread's looper. This happens
        // on every resume, including the first one after onCreate.
        new Handler().postDelayed(new DelayedLoadTask(this), 1000);
        super.onResume();
    }

    /**
     * The three button factories build the same button and differ only in the listener class that
     * handles the click.
     */
    private View makeFilterButton(String caption, String value) {
        FilterButton filterButton = new FilterButton(getApplication());
        filterButton.setup(caption, R.drawable.trans, R.drawable.secondhand_button_pressed);
        filterButton.setOnClickListener(new FilterClickListener(this, filterButton, value));
        return filterButton;
    }

    private View makeIndexedFilterButton(String caption, String value, int index) {
        FilterButton filterButton = new FilterButton(getApplication());
        filterButton.setup(caption, R.drawable.trans,
                        R.drawable.secondhand_button_pressed);
        filterButton.setOnClickListener(new FilterIndexClickListener(this, filterButton, value));
        return filterButton;
    }

    private View makePriceButton(String caption, String value) {
        FilterButton filterButton = new FilterButton(getApplication());
        filterButton.setup(caption, R.drawable.trans,
                        R.drawable.secondhand_button_pressed);
        filterButton.setOnClickListener(new PriceClickListener(this, filterButton, value));
        return filterButton;
    }

    /**
     * At page 0 the adapter is cleared first, so a new filter or city starts the list over. Later
     * pages are added below the existing ones.
     */
    public void loadCars() {
        if (currentPage == 0) {
            carAdapter.clear();
            carAdapter.notifyDataSetChanged();
        }
        footView.showLoading();
        String authId;
        // Falls back to the app's defaultAuthId when no user is logged in or the user's authId is
        // empty.
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().authId)) {
            authId = MyApplication.getUserInfo().authId;
        } else {
            authId = MyApplication.getAppInfo().defaultAuthId;
        }
        String payLoadString = PackagePostData.getSecondhandVehicleList(year, brand, price, cityId, authId, pageSize, currentPage);
        sendRequest("getSecondhandVehicleList", payLoadString, SecondHandCarBean.class);
    }

    @Override
    public void onSuccess(OFNetMessage message) {
        SecondHandCarBean responsebean = (SecondHandCarBean) message.responsebean;
        currentPage = responsebean.pageNo;
        pageCount = responsebean.pages;

        ArrayList<SecondHandCar> tempList = responsebean.detail.vehicleList;
        int size = tempList.size();

        for (SecondHandCar car : tempList) {
            cars.add(car);
        }

        // The footer reports more to come, the end of the data or that nothing came back.
        if (size > 0) {
            // For example, currentPage 1 with pageCount 2 gives 2 < 2, which is false, so the
            // footer shows getalldata.
            footView.setMessage(getString(currentPage + 1 < pageCount ? R.string.nowgetting : R.string.getalldata));
        } else {
            // An empty page shows a fixed message instead of a resource string.
            footView.setMessage("没有信息");
        }
        carAdapter.notifyDataSetChanged();
    }

    /**
     * Initialized when the instance is constructed, so it already exists when onCreate passes it
     * to the adapter.
     */
    CarItemListener itemListener = new CarItemClickListener(this);

    @Override
    public void onResultError(OFNetMessage message) {
        footView.setMessage(message.responsebean.resultNote);
    }

    @Override
    public void onNetError(OFNetMessage message) {
    }

    @Override
    public void onTitleClick() {
        // The dialog and its listener are created on the first tap only. Later taps reuse them.
        if (dialog == null) {
            dialog = new CityStoreDialog(this, "");
            dialog.setListener(new CityPickListener(this));
        }
        dialog.show();
    }

    @Override
    public void onFinish(OFNetMessage message) {
        // Set to true each time a request finishes, before the base class handling runs.
        needRefresh = true;
        super.onFinish(message);
    }

}
