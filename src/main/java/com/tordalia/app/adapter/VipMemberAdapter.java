/*
 * Lists VIP alliance merchants, with each row showing logo, store name, phone, address and service
 * names, plus buttons to call or open a map. Callers fill or clear the members list. getView
 * recycles rows and hands each one to a VipMemberHolder. The holder looks up its views and click
 * handlers once and is rebound to the current member on every call.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.app.bean.VipLeagueMemberListBean.VipLeagueMember;

import java.util.ArrayList;

/**
 * VIP联盟商户列表适配器
 */
public class VipMemberAdapter extends BaseAdapter {

	/**
	 * Shared across instances. Logos show a placeholder while loading or for an empty URL and are
	 * cached in memory and on disc. VipMemberHolder reads both fields directly.
	 */
	protected static ImageLoader	imageLoader		= ImageLoader.getInstance();
	protected static DisplayImageOptions				displayOptions	= new DisplayImageOptions.Builder()
															.showImageOnLoading(R.drawable.imagedefault)
															.showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory().cacheOnDisc()
															.displayer(new RoundedBitmapDisplayer(0))
															.build();

	ArrayList<VipLeagueMember>	members			= new ArrayList<VipLeagueMember>();

	private LayoutInflater		inflater;
	/**
	 * Package-visible so the holder can place calls and start activities with it.
	 */
	Context context;

	public VipMemberAdapter(final Context context) {

		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public VipLeagueMember getMember(final int position) {
		return members.get(position);
	}

	public ArrayList<VipLeagueMember> getMembers() {
		return members;
	}

	public void clearMembers() {
		members.clear();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(final int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		VipMemberHolder holder;
		if (convertView == null) {
			holder = new VipMemberHolder(this);
			convertView = inflater.inflate(R.layout.vip_listitem, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VipMemberHolder) convertView.getTag();
		}
		holder.bindMember(getMember(position));
		return convertView;
	}

}
