/*
 * Lists activity items for menu id "6", using the list loading inherited from
 * ActivityInfoActivity, under a title showing the user's shop name. Tapping the title opens a
 * store-picking dialog whose selection is handled by OptionDialogListener.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.dialog.IndexedStoreDialog;

public class SelfDriverActivity extends ActivityInfoActivity {

    IndexedStoreDialog optionDialog;

    @Override
    public String getMenuId() {
        return "6";
    }

    @Override
    public void onTitleClick() {
        // The dialog is built on the first tap and reused on every later tap.
        if (optionDialog == null) {
            optionDialog = new IndexedStoreDialog(this, "");
            optionDialog.setOnSelectListener(new OptionDialogListener(this));
        }
        optionDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.selfCar);

        titleView.setText(MyApplication.getUserInfo().shopName);
        rightButton.setText(getString(R.string.change_4sshop));
        // Uses the current vehicle's auth id when a vehicle is set. It falls back to the user's
        // default auth id when there is no vehicle or the vehicle's id is the empty string.
        String authId = MyApplication.getCurrentVehicle() != null ? MyApplication.getCurrentVehicle().authId : MyApplication.getUserInfo().defaultAuthId;
        loadList("".equals(authId) ? MyApplication.getUserInfo().defaultAuthId : authId, "");
    }
}
