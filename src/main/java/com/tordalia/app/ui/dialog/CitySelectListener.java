/*
 * Declares the one callback through which a city picker hands back the chosen CityItem.
 */
package com.tordalia.app.ui.dialog;

/**
 * Called with the tapped city just before CityStoreDialog dismisses itself.
 */
public interface CitySelectListener {
	void onCitySelected(CityItem item);
}
