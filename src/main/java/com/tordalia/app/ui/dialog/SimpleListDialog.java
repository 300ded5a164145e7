/*
 * Base for the list dialogs: the constructor builds a titled ListView with a loading footer, a
 * SimpleListAdapter and a SimpleItemClickListener, all of which read this object's package fields.
 * Subclasses supply loadItems, fill items and take the footer away themselves.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.ArrayList;

/**
 * A titled pick list. Subclasses fill items in loadItems, which show() calls while items is empty,
 * and then remove the loading footer and notify the adapter.
 */
public abstract class SimpleListDialog extends Dialog {

	ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	Context context;
	String title;
	TextView titleView;
	MyFootView footer;
	ListView listView;
	SelectionListener listener;
	SimpleListAdapter adapter;

	public SimpleListDialog(Context context, String title) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.title = title;
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);
		titleView = (TextView)findViewById(R.id.dialogtitle);
		titleView.setText(title);
		listView = (ListView)findViewById(R.id.listview);
		footer = new MyFootView(context);
		// Added before setAdapter and as not selectable, so a tap on the loading row never reaches
		// SimpleItemClickListener.
		listView.addFooterView(footer, null, false);
		adapter = new SimpleListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SimpleItemClickListener(this));
	}

	public abstract void loadItems();

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		// A load that produced no rows runs loadItems again on every show; once rows exist they
		// are kept.
		if (items.size() <= 0) {
			loadItems();
		}
		super.show();
	}
}
