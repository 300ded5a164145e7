package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.VipLeagueMemberListBean.VipLeagueMember;
import com.f.a.b.c_2;

import java.util.ArrayList;

/**
 * VIP联盟商户列表适配器
 */
public class VipMemberAdapter extends BaseAdapter {

	/**
	 * Static, so it is built once and shared by every adapter instance.
	 */
	protected static com.f.a.b.g	imageLoader		= com.f.a.b.g.a();
	protected static c_2				displayOptions	= new com.f.a.b.e()
															.a(R.drawable.imagedefault)
															.b(R.drawable.imagedefault).b().c()
															.a(new com.f.a.b.b.d(0))
															.d();

	/**
	 * getMembers hands out this live list. Callers that change it must call notifyDataSetChanged
	 * themselves.
	 */
	ArrayList<VipLeagueMember>	members			= new ArrayList<VipLeagueMember>();

	private LayoutInflater		inflater;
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
		// Runs for recycled views too, so bindMember must reset every field for the new member.
		holder.bindMember(getMember(position));
		return convertView;
	}

}
