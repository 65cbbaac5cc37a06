package com.fs.smms.lazylist;

import android.content.Context;

import java.io.File;

/**
 * Keeps downloaded images as files in the app's cache folder, one file per URL. The folder is
 * looked up on use, since the cache may be made before its activity has a context.
 */
public class FileCache {

	private final Context context;

	public FileCache(Context context) {
		this.context = context;
	}

	File getFile(String url) {
		File dir = new File(context.getCacheDir(), "thumbnails");
		dir.mkdirs();
		return new File(dir, String.valueOf(url.hashCode()));
	}

	public void deleteFile(String url) {
		getFile(url).delete();
	}
}
