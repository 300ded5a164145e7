/*
 * Reports a tapped brand row: fetches its BrandInfo from the dialog's adapter, passes it to the
 * dialog's listener if one is set, and dismisses the dialog either way.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.bean.BrandBean.BrandInfo;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
	
	final BrandDialog owner;
	
    BrandItemClickListener(BrandDialog owner) {
    	this.owner = owner;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        BrandInfo item = owner.adapter.getBrand(position);
        
        if (owner.listener != null) {
        	owner.listener.onBrandSelected(item);
        }
        
        owner.dismiss();
    }

}
