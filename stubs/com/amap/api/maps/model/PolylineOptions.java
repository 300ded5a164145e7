// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What AMap.addPolyline draws: points joined in order, in one colour and width (pixels).
 */
public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int color = 0xFF0000FF;
	float width = 10f;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}
}
