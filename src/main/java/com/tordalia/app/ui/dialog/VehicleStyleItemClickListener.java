/*
 * On a row tap, fetches that VehicleStyleItem from the dialog's adapter, reports it to the
 * listener when one is set, and dismisses the dialog in either case.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class VehicleStyleItemClickListener implements AdapterView.OnItemClickListener {

	final VehicleStyleDialog owner;
	
    VehicleStyleItemClickListener(VehicleStyleDialog owner) {
    	this.owner = owner;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        VehicleStyleItem item = owner.adapter.getStyle(position);
        
        if (owner.listener != null) {
        	owner.listener.onStyleSelected(item);
        }
        
        owner.dismiss();
    }

}
