// Stand-in for Universal Image Loader's loader; not the real library.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A small image loader: {@code ImageLoader.getInstance().displayImage(url, imageView, options)}
 * shows the options' loading image, reads the URL's bytes on a small background executor
 * (HttpURLConnection for http/https, any other java.net.URL scheme, or a plain file path starting
 * with "/", which the real library does not take), decodes them with
 * BitmapFactory and puts the bitmap into the view on the UI thread (a Handler on the main Looper).
 * A null or empty URL shows the options' empty-URL image at once; a failed load shows the failure
 * image. When a view is given a new request before an older one finishes, the older result is
 * dropped, so recycled list rows show their own image.
 */
public final class ImageLoader {

	private static final String TAG = "ImageLoaderStandIn";
	private static final ImageLoader INSTANCE = new ImageLoader();
	private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder().build();
	/**
	 * The connect timeout is twice Universal Image Loader's default of 5 seconds, while the read
	 * timeout equals its default.
	 */
	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int READ_TIMEOUT_MS = 20000;

	private final AtomicInteger threadCount = new AtomicInteger();
	private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
		Thread thread = new Thread(runnable, "image-loader-" + threadCount.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	});
	private final AtomicInteger nextRequestId = new AtomicInteger();
	/** The newest request id per view; a result is shown only if its id is still the newest. */
	private final Map<ImageView, Integer> requests = Collections.synchronizedMap(new WeakHashMap<>());
	private final LruCache<String, Bitmap> memoryCache =
			new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return Math.max(1, value.getByteCount());
				}
			};
	private File diskCacheDir;

	private ImageLoader() {
	}

	/** The single loader. */
	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	/** Loads {@code url} into {@code view} with {@code options} (null: no placeholders, no caching). */
	public void displayImage(String url, ImageView view, DisplayImageOptions options) {
		displayImage(url, view, options, null);
	}

	/** As {@link #displayImage(String, ImageView, DisplayImageOptions)}, and tells {@code listener} (may be null) how it went. */
	public void displayImage(final String url, final ImageView view, DisplayImageOptions options,
			final ImageLoadingListener listener) {
		// Works without any set-up. Null options fall back to an empty-built set. Universal Image
		// Loader's displayImage instead throws IllegalStateException until init has been given a
		// configuration, and takes null options from that configuration's defaults.
		final DisplayImageOptions opts = options != null ? options : DEFAULT_OPTIONS;
		final int id = nextRequestId.incrementAndGet();
		requests.put(view, id);
		if (listener != null) {
			listener.onLoadingStarted(url, view);
		}

		// A URL of only spaces counts as empty here, while Universal Image Loader checks only for
		// null or zero length. This case ends in onLoadingFailed and, with no empty image, leaves
		// the view untouched. The library clears the view instead and calls onLoadingComplete with
		// a null bitmap.
		if (url == null || url.trim().isEmpty()) {
			onMain(() -> fail(id, url, view, opts.emptyImage(), listener));
			return;
		}

		final int[] target = opts.imageScaleType != null ? targetSize(view) : new int[] {0, 0};
		final String cacheKey = url + '|' + opts.bitmapConfig + '|' + target[0] + 'x' + target[1];
		if (opts.cacheInMemory) {
			final Bitmap cached = memoryCache.get(cacheKey);
			if (cached != null) {
				onMain(() -> show(id, url, view, cached, opts, listener));
				return;
			}
		}

		onMain(() -> {
			if (!isCurrent(view, id)) {
				return;
			}
			if (opts.imageResOnLoading != 0) {
				view.setImageResource(opts.imageResOnLoading);
			} else if (opts.resetViewBeforeLoading) {
				view.setImageDrawable(null);
			}
		});

		executor.execute(() -> {
			Bitmap bitmap = null;
			if (isCurrent(view, id)) {
				try {
					bitmap = decode(read(url, opts.cacheOnDisk), opts, target[0], target[1]);
					if (bitmap == null) {
						Log.w(TAG, "could not decode image " + url);
					}
				} catch (IOException | RuntimeException ex) {
					Log.w(TAG, "could not load image " + url + ": " + ex);
				}
			}
			final Bitmap result = bitmap;
			if (result != null && opts.cacheInMemory) {
				memoryCache.put(cacheKey, result);
			}
			new Handler(Looper.getMainLooper()).post(() -> {
				if (result != null) {
					show(id, url, view, result, opts, listener);
				} else {
					fail(id, url, view, opts.failureImage(), listener);
				}
			});
		});
	}

	private boolean isCurrent(ImageView view, int id) {
		Integer newest = requests.get(view);
		return newest != null && newest == id;
	}

	private void show(int id, String url, ImageView view, Bitmap bitmap, DisplayImageOptions opts,
			ImageLoadingListener listener) {
		if (!isCurrent(view, id)) {
			return;
		}
		requests.remove(view);
		if (opts.displayer != null) {
			opts.displayer.display(bitmap, view);
		} else {
			view.setImageBitmap(bitmap);
		}
		if (listener != null) {
			listener.onLoadingComplete(url, view, bitmap);
		}
	}

	private void fail(int id, String url, ImageView view, int imageRes, ImageLoadingListener listener) {
		if (!isCurrent(view, id)) {
			return;
		}
		requests.remove(view);
		if (imageRes != 0) {
			view.setImageResource(imageRes);
		}
		if (listener != null) {
			listener.onLoadingFailed(url, view);
		}
	}

	private static void onMain(Runnable action) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			new Handler(Looper.getMainLooper()).post(action);
		}
	}

	/** The view's size, or its layout size, or else the screen size. */
	private static int[] targetSize(ImageView view) {
		int width = view.getWidth();
		int height = view.getHeight();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (width <= 0 && params != null) {
			width = params.width;
		}
		if (height <= 0 && params != null) {
			height = params.height;
		}
		if (width <= 0) {
			width = view.getResources().getDisplayMetrics().widthPixels;
		}
		if (height <= 0) {
			height = view.getResources().getDisplayMetrics().heightPixels;
		}
		return new int[] {width, height};
	}

	private static Bitmap decode(byte[] bytes, DisplayImageOptions opts, int targetWidth, int targetHeight) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		if (opts.bitmapConfig != null) {
			decodeOptions.inPreferredConfig = opts.bitmapConfig;
		}
		if (opts.imageScaleType == ImageScaleType.IN_SAMPLE_INT && targetWidth > 0 && targetHeight > 0) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, bounds);
			int sample = 1;
			// The sample only doubles, so it is always a power of two. That is how Universal Image
			// Loader treats IN_SAMPLE_POWER_OF_2, whereas its IN_SAMPLE_INT may pick any whole
			// number, such as 3.
			while (bounds.outWidth / (sample * 2) >= targetWidth && bounds.outHeight / (sample * 2) >= targetHeight) {
				sample *= 2;
			}
			decodeOptions.inSampleSize = sample;
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, decodeOptions);
	}

	private byte[] read(String url, boolean useDiskCache) throws IOException {
		File cached = useDiskCache ? new File(diskCacheDir(), sha1(url)) : null;
		if (cached != null && cached.isFile()) {
			return Files.readAllBytes(cached.toPath());
		}
		byte[] bytes = fetch(url);
		if (cached != null) {
			File partial = File.createTempFile("part", ".tmp", cached.getParentFile());
			Files.write(partial.toPath(), bytes);
			Files.move(partial.toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
			cached.deleteOnExit();
		}
		return bytes;
	}

	private static byte[] fetch(String url) throws IOException {
		URL location = url.startsWith("/") ? new File(url).toURI().toURL() : new URL(url.trim());
		URLConnection connection = location.openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
		connection.setReadTimeout(READ_TIMEOUT_MS);
		try {
			if (connection instanceof HttpURLConnection) {
				int code = ((HttpURLConnection) connection).getResponseCode();
				if (code < 200 || code >= 300) {
					throw new IOException("HTTP " + code);
				}
			}
			try (InputStream in = connection.getInputStream()) {
				return in.readAllBytes();
			}
		} finally {
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
		}
	}

	/** A folder for this process's downloaded bytes, removed when the process exits. */
	private synchronized File diskCacheDir() throws IOException {
		if (diskCacheDir == null) {
			diskCacheDir = Files.createTempDirectory("image-cache").toFile();
			diskCacheDir.deleteOnExit();
		}
		return diskCacheDir;
	}

	private static String sha1(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			return Integer.toHexString(text.hashCode());
		}
	}
}
