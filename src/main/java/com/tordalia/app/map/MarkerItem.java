/*
 * Map marker with a fixed position, a label, caller data, a tag and a bitmap. setRotation derives
 * a rotated copy of the original bitmap, and getBitmap returns that copy, or the original until a
 * rotation has been set.
 */
package com.tordalia.app.map;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MarkerItem {
	private double latitude;
	private double longitude;
	private String label;
	private Bitmap sourceBitmap;
	private Bitmap rotatedBitmap;
	private Object data;
	private int rotation = 0;
	private Object tag;

	private MarkerItem(Bitmap bitmap, double latitude, double longitude) {
		this.sourceBitmap = bitmap;
		this.rotatedBitmap = bitmap;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static MarkerItem create(Bitmap bitmap,double latitude, double longitude) {
		return new MarkerItem(bitmap, latitude, longitude);
	}

	public double getLatitude() {
		return latitude;
	}

	public void setRotation(int degree) {
		this.rotation = degree;
		
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Always rotates from sourceBitmap, so rotations do not add up: 90 then 180 yields 180. A
		// 40x60 source rotated by 90 gives a 60x40 bitmap, with filtering on.
		rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getTag() {
		return tag;
	}

	public Bitmap getBitmap() {
		return rotatedBitmap;
	}

	public Object getData() {
		return data;
	}

	public String getLabel() {
		return label;
	}

}
