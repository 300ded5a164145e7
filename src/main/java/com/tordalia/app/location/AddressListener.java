/*
 * Callback interface with one method, which receives a city code as a String.
 */
package com.tordalia.app.location;

/**
 * 定位到的地址变化时回调
 */
public interface AddressListener {

	void onCityChanged(String cityCode);
}
