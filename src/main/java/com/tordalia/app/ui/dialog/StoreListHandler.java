/*
 * Handles the store-list response for StoreListDialog and hides its progress bar in both
 * callbacks. On result 0 it replaces the items with one StoreItem per returned store, toasts a
 * notice if none came back, and refreshes the adapter. Another result toasts resultNote and closes
 * the dialog, and a network failure toasts the errors and closes it too.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.StoreListBean;
import com.tordalia.app.bean.StoreListBean.Store;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

import java.util.ArrayList;

class StoreListHandler extends OFNetHandler {

	final StoreListDialog owner;
	
    StoreListHandler(StoreListDialog owner) {
    	this.owner = owner;
	}

	@Override
    public void onSuccess(OFNetMessage message) {
		owner.progressBar.setVisibility(View.INVISIBLE);
        if (message.responsebean.result == 0) {
                // Cleared first so a second response replaces the rows instead of adding to them.
                owner.items.clear();

                StoreListBean bean = (StoreListBean) message.responsebean;

                ArrayList<Store> dataList = bean.detail.storeList;

                for (int i = 0; i < dataList.size(); i++) {
                        StoreItem item = new StoreItem(owner);
                        Store info = dataList.get(i);
                        // The rows are the stores of the dialog's city (the user's), headed by its name.
                        item.header = MyApplication.getUserInfo().cityName;
                        // Every row gets the dialog's city as its code, so
                        // StoreListAdapter.getHeaderId returns the same value for all of them.
                        item.code = owner.city;
                        item.storeId = info.storeId;
                        item.storeName = info.storeName;
                        owner.items.add(item);
                }
                
                // After this toast the dialog stays open with an empty list.
                if(dataList.size()<=0){
                	Toast.makeText(owner.context, "暂无数据", Toast.LENGTH_SHORT).show();
                }

                owner.adapter.notifyDataSetChanged();
        } 
    else {
            Toast.makeText(owner.context, message.responsebean.resultNote,
                            Toast.LENGTH_SHORT).show();
            owner.dismiss();
    }
}

	@Override
    public void onFailure(OFNetMessage message) {
		owner.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(owner.context, message.errors, Toast.LENGTH_SHORT).show();
        owner.dismiss();
    }

}
