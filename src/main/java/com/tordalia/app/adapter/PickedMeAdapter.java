/*
 * Adapter that lists users with their plate and a pick button. Rows are reused through a
 * PickedMeHolder kept as the tag. Each bind sets the name and plate and installs a new
 * PickedMeClickListener for that row's bean, which forwards the ids to the listener registered
 * with setListener. Callers fill the list through getBeans, which returns the live list rather
 * than a copy.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.SearchUserOrVehBean.DataBean;

import java.util.ArrayList;

public class PickedMeAdapter extends BaseAdapter {
	PickedMeListener listener;
	private ArrayList<DataBean> beans = new ArrayList<DataBean>();
	private LayoutInflater inflater;
	public ArrayList<DataBean> getBeans() {
		return beans;
	}
	public void setListener(PickedMeListener listener) {
		this.listener = listener;
	}
	public PickedMeAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// An empty or null list gives zero rows.
		return beans==null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataBean bean = beans.get(position);
		PickedMeHolder holder;
		if(convertView==null){
			holder = new PickedMeHolder(this);
			convertView = inflater.inflate(R.layout.pickedme_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.username);
			holder.plateView = (TextView) convertView.findViewById(R.id.lpno);
			holder.pickButton = (Button) convertView.findViewById(R.id.pickedmebtn);
			convertView.setTag(holder);
		}else{
			holder = (PickedMeHolder) convertView.getTag();
		}
		holder.nameView.setText(bean.realName);
		holder.plateView.setText(bean.lpno);
		// A new listener is installed on every bind because a reused row would otherwise report
		// the bean it was first bound to.
		holder.pickButton.setOnClickListener(new PickedMeClickListener(this, bean));
		return convertView;
	}
}
