/*
 * Receives the VehicleStyleItem the user tapped, just before its dialog closes.
 */
package com.tordalia.app.ui.dialog;

public interface VehicleStyleSelectListener {
	void onStyleSelected(VehicleStyleItem itemBean);
}
