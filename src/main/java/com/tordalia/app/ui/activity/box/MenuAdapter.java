/*
 * Adapts a fixed SideMenuItem array to main_menu_item rows. getItem returns the SideMenuItem
 * itself, which BoxMenuClickListener casts back, and an item's id is simply its position.
 */
package com.tordalia.app.ui.activity.box;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

/**
 * Rows of a group's side menu: icon and title of each SideMenuItem.
 */
public class MenuAdapter extends BaseAdapter {
	private final SideMenuItem[] menus;
	private final LayoutInflater inflater;

	public MenuAdapter(Context context, SideMenuItem[] menus) {
		this.menus = menus;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return menus.length;
	}

	@Override
	public Object getItem(int position) {
		return menus[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; icon and title are set on every call, so it shows the
		// new position's item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_menu_item, parent, false);
		}
		SideMenuItem menu = menus[position];
		((ImageView) convertView.findViewById(R.id.imageview)).setImageResource(menu.getIconRes());
		((TextView) convertView.findViewById(R.id.textview)).setText(menu.getTitleRes());
		return convertView;
	}
}
