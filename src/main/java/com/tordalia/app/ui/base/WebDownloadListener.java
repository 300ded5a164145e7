/*
 * Download listener for BaseWebActivity's web view. It opens the file URL with an ACTION_VIEW
 * intent instead of downloading inside the app.
 */
package com.tordalia.app.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;

/**
 * A link to a file in the page: hands the URL to whatever app views it (a browser downloads it).
 */
class WebDownloadListener implements DownloadListener {
	final BaseWebActivity activity;

	WebDownloadListener(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL is used; user agent, content disposition, MIME type and length are ignored.
		// When no app accepts the intent, the user sees a short toast instead of the screen
		// crashing.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.no_app_for_download, Toast.LENGTH_SHORT).show();
		}
	}
}
