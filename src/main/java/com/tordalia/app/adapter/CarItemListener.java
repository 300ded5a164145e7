/*
 * Callback through which CarListAdapter passes the tapped car to its screen.
 */
package com.tordalia.app.adapter;

import com.tordalia.app.bean.SecondHandCarBean.SecondHandCar;

/**
 * Told by CarListAdapter when a second-hand car row is tapped.
 */
public interface CarItemListener {
	void onCarClick(SecondHandCar car);
}
