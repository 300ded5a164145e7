/*
 * Fetches maintenance guide texts for the current car and shows them as a sectioned list, one
 * section per guide group. The request carries the car's authId and productId, or empty strings
 * when there is no current car. onSuccess wraps each text in a MaintainGuideItem and gives each
 * group its own MaintainGuideAdapter, added as a section to guideAdapter before that is attached
 * to the list. Errors are ignored.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.MaintainGuideAdapter;
import com.tordalia.app.bean.MaintainGuideBean;
import com.tordalia.app.bean.MaintainGuideBean.MaintainGuide;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.view.SectionedListAdapter;

import java.util.ArrayList;

/**
 * 车辆保养——保养知识
 *
 */
public class MaintainGuideActvity extends BaseActivtiy {

	private ListView guideListView;

	SectionedListAdapter guideAdapter = new MaintainGuideSectionAdapter(this);

	public void loadMaintainGuide() {
		showMessageDialog("", "getMaintainGuide");
		sendRequest("getMaintainGuide", PackagePostData.getMaintainGuide(MyApplication.getCurrentCar() == null ? "" : MyApplication.getCurrentCar().authId, MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().productId : ""), MaintainGuideBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage msg) {
		MaintainGuideBean maintainGuideBean = (MaintainGuideBean) msg.responsebean;
		int groupPosition = 0;
		ArrayList<MaintainGuide> guides = maintainGuideBean.detail.guideList;
		if (guides != null) {
			// itemIndex is 1-based within a group and groupIndex is 0-based. Groups of three and
			// two texts give group 0 with items 1, 2, 3, then group 1 with items 1, 2.
			int index = 1;
			for (MaintainGuide guide : guides) {
				ArrayList<MaintainGuideItem> items = new ArrayList<MaintainGuideItem>();
				for (String itemText : guide.item) {
					MaintainGuideItem item = new MaintainGuideItem(this);
					item.groupName = guide.name;
					item.itemText = itemText;
					item.groupIndex = groupPosition;
					item.itemIndex = index;
					items.add(item);
					index++;
				}
				// The left side is read before the post-increment, so this test always holds:
				// groupPosition moves to the next group and index restarts at 1.
				if (groupPosition == groupPosition++)
					index = 1;
				guideAdapter.addSection(guide.name, new MaintainGuideAdapter(this, items));
			}
			guideListView.setAdapter(guideAdapter);
		}
	}

	@Override
	public void onResultError(OFNetMessage msg) {
	}

	@Override
	public void onNetError(OFNetMessage msg) {
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintainguide_list);
		setTitleRes(R.string.guide_title);
		guideListView = (ListView) findViewById(R.id.listview);
		loadMaintainGuide();
	};

}
