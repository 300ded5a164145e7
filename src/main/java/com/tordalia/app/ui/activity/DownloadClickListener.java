/*
 * On a tap, takes the URL at the activity's currentPosition from the show_pictures extra, works
 * out a target file and copies the picture on a background thread named picture-download. The
 * result comes back as a toast posted through runOnUiThread. fileName and save are static helpers
 * that use no activity state; save creates the folder, opens the source and streams it into the
 * file.
 */
package com.tordalia.app.ui.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The download button of ShowPicturesActivity: saves the picture on show into the app's pictures
 * folder, off the UI thread, and tells where it went.
 */
class DownloadClickListener implements View.OnClickListener {
	final ShowPicturesActivity activity;

	DownloadClickListener(final ShowPicturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final String[] urls = activity.getIntent().getStringArrayExtra("show_pictures");
		final int position = activity.currentPosition;
		// A missing array, an out-of-range position or an empty entry fails at once with the
		// failure toast, and no thread is started.
		if (urls == null || position < 0 || position >= urls.length || urls[position] == null || urls[position].length() == 0) {
			Toast.makeText(activity, R.string.picture_save_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		final String url = urls[position];
		// External app storage is tried first; when it is unavailable (null), a Pictures folder
		// under the internal files folder is used instead.
		File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (folder == null) {
			folder = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		final File target = new File(folder, fileName(url));
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean saved;
				try {
					save(url, target);
					saved = true;
				} catch (IOException e) {
					// No half-written file is left behind.
					target.delete();
					saved = false;
				}
				final String text = saved ? activity.getString(R.string.picture_saved, target.getAbsolutePath())
						: activity.getString(R.string.picture_save_failed);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}, "picture-download").start();
	}

	/** The URL's last path segment (query dropped), or a time-stamped name when it has none. */
	static String fileName(final String url) {
		String name = url;
		// Example: "a/b/cat?x=1" becomes "cat" and then "cat.jpg"; "a/b/" leaves an empty name,
		// which becomes "picture_" plus the current millis plus ".jpg".
		final int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			name = "picture_" + System.currentTimeMillis();
		}
		if (name.indexOf('.') < 0) {
			name = name + ".jpg";
		}
		return name;
	}

	/** Copies the picture at url (a web address or a plain file path) to target. */
	static void save(final String url, final File target) throws IOException {
		final File folder = target.getParentFile();
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("cannot create " + folder);
		}
		InputStream in;
		// A leading slash marks a local file path; anything else goes through URL.openConnection,
		// with 10 s allowed to connect and 20 s to read.
		if (url.startsWith("/")) {
			in = new FileInputStream(url);
		} else {
			final URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			in = connection.getInputStream();
		}
		try {
			final OutputStream out = new FileOutputStream(target);
			try {
				final byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, and until then the loop copies in
				// chunks of up to 8 KB.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				// The nested finally blocks close the output before the input, each one even when
				// the copy throws.
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
