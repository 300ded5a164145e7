/*
 * Settings menu. onCreate looks up each SettingItem row and registers this activity as its click
 * listener. onClick maps the clicked view back to a row and starts the matching screen. Every row
 * but one is matched by view id, while the card row is matched by object reference. The
 * vehicle-archive row first requires a current vehicle via checkCarAdded, and the about row's
 * summary shows a version string fixed in code.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.box.InsureWebActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.SettingItem;

public class SettingActivity extends BaseActivtiy implements View.OnClickListener {
    private SettingItem carManagerItem;
    private SettingItem carArchivesItem;
    private SettingItem userInfoItem;
    private SettingItem accountManageItem;
    private SettingItem helpItem;
    private SettingItem aboutItem;
    private SettingItem serviceItem;
    private SettingItem recommendAppItem;
    private SettingItem complaintSelectItem;
    private SettingItem aboutCardItem;

    /**
     * Returns true when MyApplication has a current vehicle. Otherwise it shows the "no car added"
     * toast for a long duration and returns false so the caller opens nothing.
     */
    public boolean checkCarAdded() {
        if (MyApplication.getCurrentVehicle() == null) {
            Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by id, so each row needs a distinct id in setting_main; two rows
        // sharing an id would always take the first matching branch.
        if (v.getId() == carManagerItem.getId()) {
            Intent intent = new Intent(this, CarBindActivity.class);
            startActivity(intent);
        } else if (v.getId() == carArchivesItem.getId()) {
            // This is the only row gated on a bound vehicle; all other rows open regardless.
            if (checkCarAdded()) {
                Intent intent = new Intent(this, MyVehicleDetailActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == userInfoItem.getId()) {
            Intent intent = new Intent(this, UserInfoSetActivity.class);
            startActivity(intent);
        } else if (v.getId() == helpItem.getId()) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("enter", "help");
            startActivity(intent);
        } else if (v.getId() == aboutItem.getId()) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (v.getId() == serviceItem.getId()) {
            Intent intent = new Intent(this, HelpServiceActivity.class);
            intent.putExtra("requested_page_key", "0");
            startActivity(intent);
        } else if (v.getId() == complaintSelectItem.getId()) {
            Intent intent = new Intent(this, ComplaintActivity.class);
            // Type "1" selects ComplaintActivity's mode for this entry; the dealer-service menu
            // passes "0".
            intent.putExtra(ComplaintActivity.typeExtraKey, "1");
            startActivity(intent);
        } else if (v.getId() == recommendAppItem.getId()) {
            Intent intent = new Intent(this, InsureWebActivity.class);
            // InsureWebActivity takes both its title and the page address from extras.
            intent.putExtra("title", this.getString(R.string.recommendApp));
            intent.putExtra("url", "http://wap.vendor.example/applist.html");
            startActivity(intent);
        } else if (v.getId() == accountManageItem.getId()) {
            Intent intent = new Intent(this, LogoutActivity.class);
            startActivity(intent);
        } else if (v == aboutCardItem) {
            Intent intent = new Intent(this, AboutCardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main);
        setTitleText(getString(R.string.setting));
        carManagerItem = ((SettingItem) findViewById(R.id.carManager));
        // Each row must be registered as shown here; a row without this listener never reaches
        // onClick.
        carManagerItem.setOnClickListener(this);
        carArchivesItem = ((SettingItem) findViewById(R.id.carArchives));
        carArchivesItem.setOnClickListener(this);
        userInfoItem = ((SettingItem) findViewById(R.id.userinfo));
        userInfoItem.setOnClickListener(this);

        accountManageItem = ((SettingItem) findViewById(R.id.accountmanage));
        accountManageItem.setOnClickListener(this);

        helpItem = ((SettingItem) findViewById(R.id.help));
        helpItem.setOnClickListener(this);
        aboutItem = ((SettingItem) findViewById(R.id.about));
        // Produces "V1.0" from fixed literals, so the summary changes only when this code changes.
        StringBuffer buffer = new StringBuffer();
        buffer.append("V").append("1.0");
        aboutItem.setSummary(buffer.toString());
        aboutItem.setOnClickListener(this);
        serviceItem = ((SettingItem) findViewById(R.id.service));
        serviceItem.setOnClickListener(this);
        recommendAppItem = ((SettingItem) findViewById(R.id.recommendApp));
        recommendAppItem.setOnClickListener(this);
        complaintSelectItem = ((SettingItem) findViewById(R.id.complaintSelect));
        complaintSelectItem.setOnClickListener(this);
        aboutCardItem = ((SettingItem) findViewById(R.id.aboutcard));
        aboutCardItem.setOnClickListener(this);
    }
}
