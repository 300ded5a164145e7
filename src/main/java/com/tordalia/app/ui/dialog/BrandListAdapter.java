/*
 * Shows the owning BrandDialog's items as brand names in dialog_listitem rows. It reads the
 * dialog's list directly and keeps no copy, so counts and rows follow that list as the handler
 * refills it.
 */
package com.tordalia.app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.BrandBean.BrandInfo;

class BrandListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final BrandDialog owner;
    
    public BrandListAdapter(BrandDialog owner) {
    	this.owner = owner;
        inflater = LayoutInflater.from(owner.context);
    }

	/**
	 * Reads straight from the dialog's list, so a position outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public BrandInfo getBrand(int position) {
		return owner.items.get(position);
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, e.g. the third row has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtName;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_listitem, null);
            txtName = (TextView) convertView.findViewById(R.id.txt_name);
            // Caching the TextView as the row's tag lets recycled rows skip findViewById; the else
            // branch depends on every row inflated here carrying that tag.
            convertView.setTag(txtName);
        } else {
        	txtName = (TextView) convertView.getTag();
        }
        
        txtName.setText(getBrand(position).name);
        
        return convertView;
	}

}
