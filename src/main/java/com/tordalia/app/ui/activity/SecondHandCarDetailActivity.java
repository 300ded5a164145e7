/*
 * Shows one second-hand car. onCreate sets up two pagers: a photo pager backed by
 * PhotoPagerAdapter with a circle indicator, and a fragment pager with a tab indicator. It then
 * reads the record id from the launch intent and requests the detail. onSuccess stores the
 * returned bean, fills the photo list and the text fields, and refreshes both pagers. The fragment
 * adapter is given this activity, and getCarBean exposes the loaded bean through CarDetailView, so
 * the bean is null until the response arrives.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.adapter.PhotoPagerAdapter;
import com.tordalia.app.bean.SecondHandCarBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.CarDetailView;
import com.tordalia.app.util.StringUtils;
import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;
import com.tordalia.oxygen.xthird.viewpage.TabPageIndicator;

public class SecondHandCarDetailActivity extends BaseActivtiy implements CarDetailView {
    private PhotoPagerAdapter photoAdapter;
    /**
     * Null until onSuccess runs, so anything reading it through getCarBean must handle the case
     * where no response has arrived yet.
     */
    private SecondHandCarBean carBean;
    private String recordUid;
    private ViewPager carPager;
    private ViewPager picturePager;
    private TabPageIndicator tabIndicator;

    private CarFragmentAdapter fragmentAdapter;

    private TextView productNameText;
    private TextView displacementText;
    private TextView colorText;
    private String mobilePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.secondhanddetail_pager);
        setTitleRes(R.string.secondcardetail_title);
        actionBar.enableBack();

        productNameText = (TextView) findViewById(R.id.productname);
        displacementText = (TextView) findViewById(R.id.displacement);
        colorText = (TextView) findViewById(R.id.color);

        picturePager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);

        // Passing this activity lets the fragment pages reach the loaded bean through getCarBean
        // once it is set.
        fragmentAdapter = new CarFragmentAdapter(this.getSupportFragmentManager(), this);

        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when swiped away.
        picturePager.setOffscreenPageLimit(3);
        picturePager.setAdapter(fragmentAdapter);
        tabIndicator.setViewPager(picturePager);

        carPager = (ViewPager) findViewById(R.id.secondcarpager);
        photoAdapter = new PhotoPagerAdapter(this);
        carPager.setAdapter(photoAdapter);
        carPager.setOffscreenPageLimit(3);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(carPager);

        // The launching intent must carry a "recUid" string extra; it becomes the record id sent
        // in the detail request.
        recordUid = getIntent().getExtras().getString("recUid");
        requestDetail();
    }

    public void requestDetail() {
        showMessageDialog("", "getSecondhandVehicleDetail");
        sendRequest("getSecondhandVehicleDetail", PackagePostData.getSecondhandVehicleInfo(recordUid), SecondHandCarBean.class);
    }

    @Override
    public SecondHandCarBean getCarBean() {
        return carBean;
    }

    public void setCarBean(SecondHandCarBean carBean) {
        this.carBean = carBean;
    }

    @Override
    public void onSuccess(OFNetMessage netMessage) {
        SecondHandCarBean responsebean = (SecondHandCarBean) netMessage.responsebean;
        setCarBean(responsebean);
        // Blank URLs are skipped, so the photo pager gets one page per non-empty entry; for
        // example {"a.jpg", "", "b.jpg"} gives two pages.
        if (responsebean.detail.picUrl.length > 0) {
            for (String picUrl : responsebean.detail.picUrl) {
                if (!StringUtils.isEmpty(picUrl)) {
                    // URLs are appended to whatever list the adapter already holds.
                    photoAdapter.getUrls().add(picUrl);
                }
            }
        }
        photoAdapter.notifyDataSetChanged();
        productNameText.setText(responsebean.detail.productName);
        mobilePhone = responsebean.detail.mobilephone;
        displacementText.setText(responsebean.detail.displacement);
        colorText.setText(responsebean.detail.color);
        // Refreshing the fragment pager after setCarBean lets its pages read the new bean through
        // getCarBean.
        picturePager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onNetError(OFNetMessage netMessage) {

    }

    public void onRequestCancelled(OFNetMessage netMessage) {

    }
}
