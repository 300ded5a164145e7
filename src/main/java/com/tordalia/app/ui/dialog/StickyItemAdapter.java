/*
 * Feeds the IndexedStoreDialog's items to a sticky-header list. getView shows each store name in a
 * dialog_citylistitem row, and getHeaderView shows that row's header text in a
 * dialog_stickylistheader view. getHeaderId gives each row a group id parsed from its code. Both
 * view methods cache their TextView as the view's tag so recycled views skip findViewById.
 */
package com.tordalia.app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.oxygen.xthird.stickylist.StickyHeadersAdapter;

class StickyItemAdapter extends BaseAdapter implements StickyHeadersAdapter {

    private LayoutInflater inflater;

    final IndexedStoreDialog owner;
    
    public StickyItemAdapter(IndexedStoreDialog owner) {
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
	public StickyItem getStore(int position) {
		return owner.items.get(position);
	}

	@Override
	public long getHeaderId(int position) {
		StickyItem store = getStore(position);
		long headerId = 0;
		// A code that is not a valid int is logged and yields 0. This covers a null or empty code,
		// letters, or a value beyond int range, and all such rows share id 0. For example, "110"
		// gives 110 and "A1" gives 0.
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
