/*
 * Click handler that posts a coordinateChange request through BaseAMapActivity for two positions:
 * the activity's own location and the point given to the constructor. The CoordinateBean result
 * comes back through the activity's network callbacks.
 */
package com.tordalia.app.ui.base;

import android.view.View;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.CoordinateBean;
import com.tordalia.app.net.PackagePostData;

import java.util.ArrayList;
import java.util.List;

class CoordinateChangeClick implements View.OnClickListener {
	final BaseAMapActivity activity;
	private final double latitude;
	private final double longitude;

	CoordinateChangeClick(BaseAMapActivity activity, double latitude, double longitude) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(View view) {
		// myLocation and myLatLng must both be set; if either is missing, the same
		// could-not-get-position toast appears.
		if (this.activity.myLocation != null) {
			if (this.activity.myLatLng != null) {
				// The own position goes first and the constructor's point second.
				List<CoordinateBean.Loc> locs = new ArrayList<CoordinateBean.Loc>();
				locs.add(new CoordinateBean.Loc(this.activity.myLatLng.latitude,
						this.activity.myLatLng.longitude));
				locs.add(new CoordinateBean.Loc(this.latitude, this.longitude));
				String postData = PackagePostData.coordinateChange("google",
						"baidu", locs);
				this.activity.sendRequest("coordinateChange", postData,
						CoordinateBean.class);
			} else {
				Toast.makeText(this.activity.getBaseContext(),
						R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.activity.getBaseContext(),
					R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
		}

	}

}
