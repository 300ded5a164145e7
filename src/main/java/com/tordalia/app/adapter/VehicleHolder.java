/*
 * Bundles one vehicle row's owner, brand image, phone, description and plate views in
 * package-visible fields on top of ItemHolder.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a vehicle row (public_car_list_item).
 */
class VehicleHolder extends ItemHolder {
	TextView ownerView;
	ImageView brandView;
	TextView phoneView;
	TextView descView;
	TextView plateView;
}
