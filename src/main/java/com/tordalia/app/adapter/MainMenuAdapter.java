/*
 * Adapter for a main menu that mixes clickable entries with section titles from a MenuEntry array.
 * getView inflates a new row on every call, choosing the icon-and-text layout or the text-only
 * title layout according to isItem. isEnabled makes only item rows clickable.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.info.MenuEntry;

public class MainMenuAdapter extends BaseAdapter {
	private MenuEntry[] menuItems = new MenuEntry[] {};
	LayoutInflater inflater;

	public MenuEntry getMenuItem(int position) {
		return menuItems[position];
	}
	public MainMenuAdapter(Context context,MenuEntry[] menuItems){
		// The array is kept as given, so later changes to it show up after the list refreshes, and
		// a null array throws in getCount.
		this.menuItems = menuItems;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return menuItems.length;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuEntry item = getMenuItem(position);
		View row = null;
		// convertView is never reused, because a recycled row may have the other layout.
		if(item.isItem()){
			row = inflater.inflate(R.layout.main_menu_item, null);
			((ImageView)row.findViewById(R.id.imageview)).setImageResource(item.getIconRes());
			((TextView)row.findViewById(R.id.textview)).setText(item.getTitle());
		}else{
			row = inflater.inflate(R.layout.main_menu_titletem, null);
			((TextView)row.findViewById(R.id.textview)).setText(item.getTitle());
		}
		return row;
	}
	@Override
	public boolean isEnabled(int position) {
		// Title rows report disabled, so the list neither selects them nor delivers clicks for
		// them.
		return getMenuItem(position).isItem();
	}
}
