/*
 * Receives AMap's screenshot of RoadRecodeMapActivity's map, writes it as a PNG to track_share.png
 * and hands the path to AppUtils.share.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.tordalia.app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture of the map with a title and text; when the picture cannot be saved, the text
 * goes alone.
 */
class MapScreenCallback implements AMap.OnMapPrintScreenListener {
	final RoadRecodeMapActivity activity;
	private final String title;
	private final String content;

	MapScreenCallback(RoadRecodeMapActivity activity, String title, String content) {
		this.activity = activity;
		this.title = title;
		this.content = content;
	}

	@Override
	public void onMapPrint(Bitmap bitmap) {
		String path = null;
		// The external cache is used when there is one and the internal cache otherwise; the same
		// file name is overwritten on every share.
		File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
				: activity.getCacheDir(), "track_share.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				// path is only set once compress has run, so when opening the file throws it stays
				// null and the share goes without a picture.
				path = file.getAbsolutePath();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs after the catch, so sharing happens whether or not the file was written.
		AppUtils.share(activity, title, path, content);
	}
}
