/*
 * Turns a tap on a store row into a callback. It fetches the StoreItem at that position from the
 * dialog's adapter, hands it to the listener if one is set, and dismisses the dialog regardless.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class StoreItemClickListener implements AdapterView.OnItemClickListener {

	final StoreListDialog owner;
	
    StoreItemClickListener(StoreListDialog owner) {
    	this.owner = owner;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        StoreItem item = owner.adapter.getStore(position);
        
        if (owner.listener != null) {
        	owner.listener.onStoreSelected(item);
        }
        
        owner.dismiss();
    }

}
