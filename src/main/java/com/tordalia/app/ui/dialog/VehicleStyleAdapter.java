/*
 * Shows the VehicleStyleDialog's items as style names in dialog_listitem rows. It reads the
 * dialog's list directly, so the count and rows follow that list as the handler refills it.
 */
package com.tordalia.app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

class VehicleStyleAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final VehicleStyleDialog owner;
    
    public VehicleStyleAdapter(VehicleStyleDialog owner) {
    	this.owner = owner;
        inflater = LayoutInflater.from(owner.context);
    }

	/**
	 * Position must lie within the dialog's list, or ArrayList.get throws.
	 */
	public VehicleStyleItem getStyle(int position) {
		return owner.items.get(position);
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getStyle(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, e.g. the first row has id 0.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtName;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_listitem, null);
            txtName = (TextView) convertView.findViewById(R.id.txt_name);
            // Caching the TextView as the tag lets recycled rows skip findViewById; the else
            // branch relies on every row inflated here carrying that tag.
            convertView.setTag(txtName);
        } else {
        	txtName = (TextView) convertView.getTag();
        }
        
        txtName.setText(getStyle(position).styleName);
        
        return convertView;
	}

}
