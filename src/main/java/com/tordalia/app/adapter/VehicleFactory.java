/*
 * Binds one vehicle row: owner, plate, phone, service description and brand logo, with the
 * distance as the row's mark text. The phone becomes a tappable link only when it is all digits.
 * Every linked row shares one PhoneDialListener, which reads the number from the tapped view.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.VehicleListBean.Vehicle;

public class VehicleFactory extends ItemBinder {

	Context context;
	private int linkColor;
	private View.OnClickListener phoneClickListener;
	private int plainColor;
	public VehicleFactory(Context context) {
		this.context = context;
		linkColor = context.getResources().getColor(R.color.text_link);
		plainColor = context.getResources().getColor(R.color.black);
		phoneClickListener = new PhoneDialListener(this);
	}

	/**
	 * Under 1000 gives metres, so 850 becomes "850m". From 1000 up to 99999 the kilometre value
	 * goes through oneDecimalFormat, so 12345 passes 12.345. From 100000 up it goes through
	 * wholeFormat.
	 */
	protected static String formatDistance(int distance) {
		return distance < 1000 ? (distance + "m")
				: (distance < 100000 ? VehicleAdapter.oneDecimalFormat.format(distance / 1000.0) + "km"
						: VehicleAdapter.wholeFormat.format(distance / 1000.0) + "km");
	}

	@Override
	ItemHolder createHolder(View view) {
		VehicleHolder holder = new VehicleHolder();
		holder.ownerView = (TextView)findView(view, R.id.owner_content);
		holder.brandView = (ImageView)findView(view, R.id.img_brand);
		holder.phoneView = (TextView)findView(view, R.id.phone_content);
		holder.descView = (TextView)findView(view, R.id.desc);
		holder.plateView = (TextView)findView(view, R.id.lpno_content);
		return holder;
	}

	@Override
	void bindHolder(int pos, Object item, ItemHolder vholder) {
		final Vehicle vehicle = (Vehicle) item;
		VehicleHolder holder = (VehicleHolder)vholder;
		holder.markIconView.setImageResource(R.drawable.cxz_location_icon_overt_vehicles);
		holder.ownerView.setText(vehicle.ownerName);
		holder.plateView.setText(vehicle.licensePlateNo);
		holder.phoneView.setText(vehicle.mobilePhone);
		holder.descView.setText(vehicle.serviceTypeDesc);
		// The cast to int drops any fraction of a metre before formatting.
		holder.markTextView.setText(formatDistance((int) vehicle.distance));
		linkPhone(holder.phoneView);
		VehicleAdapter.loadImage(vehicle.logoPath, holder.brandView);
	}

	/**
	 * Matches only a non-empty run of digits. An empty string or one with a dash is drawn plain
	 * and its listener cleared, which also undoes a link left on a recycled view.
	 */
	protected void linkPhone(TextView view) {
		String phone = view.getText().toString();
		if(phone.matches("\\d+")) {
			view.setTextColor(linkColor);
			view.setOnClickListener(phoneClickListener);
		}else {
			view.setTextColor(plainColor);
			view.setOnClickListener(null);
		}
	}
}
