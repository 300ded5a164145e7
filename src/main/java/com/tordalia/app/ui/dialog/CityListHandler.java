/*
 * Network handler for CityStoreDialog's city-tree request. It hides the dialog's progress bar on
 * every outcome. On success it rebuilds owner.items and refreshes the adapter; otherwise it shows
 * the error text and dismisses the dialog.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.tordalia.app.bean.CityTreeFirstLetterBean;
import com.tordalia.app.bean.CityTreeFirstLetterBean.City;
import com.tordalia.app.bean.CityTreeFirstLetterBean.CityGroup;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

import java.util.ArrayList;

/**
 * Fills CityStoreDialog from the city tree: one row per city, each group's heading as the header
 * and the group's index as the section. Errors close the dialog.
 */
class CityListHandler extends OFNetHandler {

	final CityStoreDialog owner;

	CityListHandler(CityStoreDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		owner.progressBar.setVisibility(View.INVISIBLE);
		if (message.responsebean.result == 0) {
			// Cleared only for a result of 0, so a reply with another result never empties an
			// earlier list.
			owner.items.clear();

			CityTreeFirstLetterBean bean = (CityTreeFirstLetterBean) message.responsebean;

			ArrayList<CityGroup> groups = bean.detail.dataList;
			// section counts only the groups that contribute rows. With groups A (2 cities), B
			// (none) and C (1 city), A's rows get 0, B is skipped and C's row gets 1, so sections
			// stay gapless for CityAdapter.
			int section = 0;
			for (int i = 0; i < groups.size(); i++) {
				CityGroup group = groups.get(i);
				if (group.cityList == null || group.cityList.isEmpty()) {
					continue;
				}
				for (int j = 0; j < group.cityList.size(); j++) {
					City city = group.cityList.get(j);
					CityItem item = new CityItem(owner);
					item.cityId = city.cityId;
					item.cityName = city.cityName;
					item.header = group.firstLetter;
					item.section = section;
					owner.items.add(item);
				}
				section++;
			}

			// An empty result shows a short toast and still refreshes the adapter.
			if (owner.items.size() <= 0) {
				Toast.makeText(owner.context, "暂无数据", Toast.LENGTH_SHORT).show();
			}

			owner.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(owner.context, message.responsebean.resultNote, Toast.LENGTH_SHORT).show();
			owner.dismiss();
		}
	}

	@Override
	public void onFailure(OFNetMessage message) {
		owner.progressBar.setVisibility(View.INVISIBLE);
		// The message's errors text is what the toast shows.
		Toast.makeText(owner.context, message.errors, Toast.LENGTH_SHORT).show();
		owner.dismiss();
	}

}
