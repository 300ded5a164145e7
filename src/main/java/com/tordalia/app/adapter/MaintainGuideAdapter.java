/*
 * ArrayAdapter that renders maintenance guide entries as numbered rows. getView reuses rows
 * through a MaintainGuideHolder kept as the row's tag. On every call it resets the content
 * layout's params, background and padding from itemIndex, then sets the count and title text. The
 * list passed in is handed to ArrayAdapter and is also kept as guideItems, which getView reads
 * directly.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.activity.MaintainGuideItem;

import java.util.List;

public class MaintainGuideAdapter extends ArrayAdapter<MaintainGuideItem> {
	private Context context;
	protected LayoutInflater inflater;
	private List<MaintainGuideItem> guideItems;
	String placeholder = "";
	public MaintainGuideAdapter(Context context, List<MaintainGuideItem> items) {
		super(context, R.layout.maintainguide_content, items);
		this.context = context;
		inflater = LayoutInflater.from(context);
		guideItems=items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Reads the same list object that ArrayAdapter holds, so the positions match getCount.
		MaintainGuideItem info = guideItems.get(position);

		// holders pattern
		MaintainGuideHolder holder;

		if (convertView == null) {
			holder = new MaintainGuideHolder(this);
			convertView = inflater.inflate(R.layout.maintainguide_content, null);			
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.maintain_content);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.maintainguide_item);
			holder.countView = (TextView) convertView
					.findViewById(R.id.maintainguide_count);
			convertView.setTag(holder);
		} else {
			holder = (MaintainGuideHolder) convertView.getTag();
		}

		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(0, 8, 0, 8);
		// The params type matches a RelativeLayout parent: full width, content height and an 8 px
		// right margin.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.setMargins(0, 0, 8, 0);
		
		// An itemIndex of 1 gets the top background with 18/10 px padding. Any other count gets the
		// lower background with 8/8.
		if(info.itemIndex==1){
			holder.contentLayout.setBackgroundResource(R.drawable.maintain_guide_bg);
			holder.contentLayout.setPadding(0, 18, 0, 10);
		}else{
			holder.contentLayout.setBackgroundResource(R.drawable.maintain_guide_bg_below);
			holder.contentLayout.setPadding(0, 8, 0, 8);
		}
		// Reapplied on each bind, so a recycled row never keeps params from an earlier row.
		holder.contentLayout.setLayoutParams(rlp);
		
		// Concatenating with "" turns the int into text. Passing the int directly would select the
		// setText overload that treats it as a string resource id.
		holder.countView.setText(""+info.itemIndex);
		holder.titleView.setText(info.itemText);

		return convertView;
	}
}
