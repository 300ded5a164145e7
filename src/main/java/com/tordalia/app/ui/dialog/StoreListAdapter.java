/*
 * Feeds the StoreListDialog's items to a list as store names in dialog_citylistitem rows. It also
 * serves sticky-header calls: getHeaderView shows a row's header text in a dialog_stickylistheader
 * view, and getHeaderId gives each row a group id parsed from its code. Both view methods cache
 * their TextView as the view's tag so recycled views are reused without findViewById.
 */
package com.tordalia.app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.oxygen.xthird.stickylist.StickyHeadersAdapter;

class StoreListAdapter extends BaseAdapter implements StickyHeadersAdapter {

    private LayoutInflater inflater;

    final StoreListDialog owner;
    
    public StoreListAdapter(StoreListDialog owner) {
    	this.owner = owner;
        inflater = LayoutInflater.from(owner.context);
    }

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView txtName;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_stickylistheader, null);
            txtName = (TextView) convertView.findViewById(R.id.headtext);
            convertView.setTag(txtName);
        } else {
        	txtName = (TextView) convertView.getTag();
        }
        
        txtName.setText(getStore(position).header);
        
        return convertView;
	}

	/**
	 * Position must lie within the dialog's list, or ArrayList.get throws.
	 */
	public StoreItem getStore(int position) {
		return owner.items.get(position);
	}

	@Override
	public long getHeaderId(int position) {
		StoreItem store = getStore(position);
		long headerId = 0;
		// A code that is not a valid int is logged and yields 0, e.g. "110" gives 110 and "A1"
		// gives 0. Since StoreListHandler sets every row's code to the dialog's city, all rows
		// from one load get the same id.
		try {
			headerId = Integer.parseInt(store.code);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return headerId;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getStore(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtName;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_citylistitem, null);
            txtName = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(txtName);
        } else {
        	txtName = (TextView) convertView.getTag();
        }
        
        txtName.setText(getStore(position).storeName);
        
        return convertView;
	}

}
