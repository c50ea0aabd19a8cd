package com.telnonix.ants.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.telnonix.ants.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Downloads an image to a ".cache" file in the app's cache folder; decoded images are also kept
 * in memory by address.
 */
public class BitmapGet extends Request {

	/**
	 * Holds at most 32 images, counted by entry rather than by bytes.
	 */
	static final LruCache<String, Bitmap> MEMORY = new LruCache<>(32);

	private File cacheFile;

	public BitmapGet(BitmapResponse response) {
		setResponse(response);
	}

	/** The image already decoded for this address, or null. */
	public Bitmap memeryGet() {
		return getUrl() == null ? null : MEMORY.get(getUrl());
	}

	public File getCacheFile() {
		return cacheFile;
	}

	@Override
	protected byte[] perform(Context context, Map<String, String> params) throws Exception {
		String address = fullUrl();
		byte[] data = http(context, "GET", address, null, null);
		// The same address always maps to the same file, so a new download overwrites the old one.
		File file = new File(context.getCacheDir(), Integer.toHexString(address.hashCode()) + ".cache");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		cacheFile = file;
		return data;
	}
}
