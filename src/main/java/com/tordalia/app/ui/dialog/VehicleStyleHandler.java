/*
 * Applies the vehicle-style response to VehicleStyleDialog. On result 0 it rebuilds items from the
 * returned styles, copying id, name and transmission type and formatting displacement through
 * AppUtils.formatDisplacement, then removes the footer and refreshes the adapter. Any other result
 * toasts resultNote and closes the dialog, and a network failure does the same with its errors.
 */
package com.tordalia.app.ui.dialog;

import android.widget.Toast;

import com.tordalia.app.bean.VehicleStyleBean;
import com.tordalia.app.bean.VehicleStyleBean.VehicleStyle;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.util.AppUtils;

import java.util.ArrayList;

/**
 * Each response is applied to the single dialog passed in at construction.
 */
class VehicleStyleHandler extends OFNetHandler {

	final VehicleStyleDialog owner;
	
    VehicleStyleHandler(VehicleStyleDialog owner) {
    	this.owner = owner;
	}

	@Override
    public void onSuccess(OFNetMessage message) {
        if (message.responsebean.result == 0) {
                // Cleared first so each response replaces the rows rather than adding to them.
                owner.items.clear();

                VehicleStyleBean bean = (VehicleStyleBean) message.responsebean;

                ArrayList<VehicleStyle> dataList = bean.detail.dataList;

                for (int i = 0; i < dataList.size(); i++) {
                        VehicleStyleItem item = new VehicleStyleItem(owner);
                        VehicleStyle info = dataList.get(i);
                        item.styleId = info.styleId;
                        item.styleName = info.styleName;
                        item.displacement = AppUtils.formatDisplacement(info.displacement);
                        item.transmissionType = info.transmissionType;
                        owner.items.add(item);
                }
                
                // The footer is removed even when no styles came back, leaving an empty list open.
                owner.listView.removeFooterView(owner.footer);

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
        Toast.makeText(owner.context, message.errors, Toast.LENGTH_SHORT).show();
        owner.dismiss();
    }

}
