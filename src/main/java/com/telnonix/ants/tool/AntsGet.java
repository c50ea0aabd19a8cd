package com.telnonix.ants.tool;

import android.content.Context;

import com.telnonix.ants.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GET with a response cache keyed by the address and its parameters. An answer younger than
 * cacheTimeMillis is read from the cache unless refresh is set or reading the cache is off; the
 * cache time is 0 unless set, so by default every answer comes from the network.
 */
public class AntsGet extends Request {

	private boolean refresh = false;
	private boolean readCache = true;
	private long cacheTimeMillis = 0;

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public void setReadCache(boolean readCache) {
		this.readCache = readCache;
	}

	public void setCacheTimeMillis(long cacheTimeMillis) {
		this.cacheTimeMillis = cacheTimeMillis;
	}

	protected String address(Map<String, String> params) throws Exception {
		String query = encode(params);
		String url = fullUrl();
		return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
	}

	@Override
	protected byte[] perform(Context context, Map<String, String> params) throws Exception {
		String address = address(params);
		// The key is the hex SHA-1 of the full address, parameters included, so each page or query
		// gets its own file.
		String key = new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(address.getBytes(StandardCharsets.UTF_8))).toString(16);
		File cache = new File(new File(context.getCacheDir(), "ants"), key);
		// With the default cacheTimeMillis of 0 this test is never true, so the cache is never
		// read.
		if (readCache && !refresh && cache.exists() && System.currentTimeMillis() - cache.lastModified() < cacheTimeMillis) {
			fromNetWork = false;
			return read(new FileInputStream(cache));
		}
		byte[] data = http(context, "GET", address, null, null);
		fromNetWork = true;
		// Written only when caching is on. A refresh still overwrites the file with the new
		// answer.
		if (cacheTimeMillis > 0) {
			cache.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(cache)) {
				out.write(data);
			}
		}
		return data;
	}
}
