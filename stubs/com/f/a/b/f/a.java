// Stand-in for the image loading library's loading listener type (obfuscated package f); not the real library.
package com.f.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told about one load started with {@code com.f.a.b.g.a().a(url, view, options, listener)}.
 * The first call comes on the caller's thread; the others on the UI thread, after the view has
 * been updated. A load whose view was given a newer request in the meantime reports nothing more.
 */
public interface a {

	/** The load of {@code url} into {@code view} has started. */
	void a(String url, View view);

	/** The image of {@code url} was loaded and is now shown in {@code view}. */
	void a(String url, View view, Bitmap bitmap);

	/**
	 * No image: the URL was null or empty, or it could not be read or decoded. The options'
	 * placeholder (if any) is shown in {@code view}.
	 */
	void b(String url, View view);
}
