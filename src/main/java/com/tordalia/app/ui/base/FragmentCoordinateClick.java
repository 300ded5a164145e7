/*
 * Fragment counterpart of CoordinateChangeClick. It posts coordinateChange through
 * sendRequestClass for the fragment's own position and a fixed point, or shows a toast when the
 * position is unknown.
 */
package com.tordalia.app.ui.base;

import android.view.View;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.CoordinateBean;
import com.tordalia.app.net.PackagePostData;

import java.util.ArrayList;
import java.util.List;

class FragmentCoordinateClick implements View.OnClickListener {
	final BaseAMapFragment fragment;
	private final double latitude;
	private final double longitude;

	FragmentCoordinateClick(BaseAMapFragment fragment, double latitude, double longitude) {
		this.fragment = fragment;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(View view) {
		// Only myLatLng is checked here.
		if (this.fragment.myLatLng != null) {
			List<CoordinateBean.Loc> locs = new ArrayList<CoordinateBean.Loc>();
			locs.add(new CoordinateBean.Loc(this.fragment.myLatLng.latitude,
					this.fragment.myLatLng.longitude));
			// The constructor's point follows the own position in the list.
			locs.add(new CoordinateBean.Loc(this.latitude, this.longitude));
			String postData = PackagePostData.coordinateChange("google", "baidu",
					locs);
			fragment.sendRequestClass(
					"coordinateChange", postData, CoordinateBean.class);
		} else {
			Toast.makeText(this.fragment.getActivity(), R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
		}

	}

}
