/*
 * DisplayImage records the URL each ImageView last asked for and answers at once from the
 * in-memory map when it can. Otherwise it shows the placeholder and queues getBitmap on a pool of
 * three threads. getBitmap tries the cached file first, and only then downloads the URL into that
 * file and decodes it. The result is posted to the main thread and applied only if the view still
 * wants the same URL. This keeps reused list rows from showing another row's picture.
 */
package com.fs.smms.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fs.smms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows camera snapshots in ImageViews: from memory, else from the file cache, else fetched off
 * the UI thread and stored in both. The placeholder shows while loading and when the camera does
 * not answer.
 */
public class ImageLoader {

	private static final int TIMEOUT = 5000;

	private final FileCache fileCache;
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let discarded views be garbage collected; each value is the URL most recently
	 * requested for that view.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three fetches run at once; further requests wait in the executor's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.ipcam_ph);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				if (loaded != null) {
					// Cached even when the view has moved on, so a later request for this URL is
					// answered from memory.
					memoryCache.put(url, loaded);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Suppose a row is reused for URL B before A's download ends: the map then
						// holds B, so A's bitmap is cached but not shown.
						if (loaded != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		File file = fileCache.getFile(url);
		// decodeFile returns null for a missing or undecodable file, which sends the call on to
		// the download.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Copies the response in 8 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Any exception, including a 5 s connect or read timeout or an HTTP error status
			// raised by getInputStream, yields null and leaves the placeholder in place.
			return null;
		}
	}
}
