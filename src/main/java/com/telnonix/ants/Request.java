/*
 * Base for one server call: it holds the address, parameters, response, progress and queue, and
 * request() hands a snapshot of the parameters to the queue, which later calls perform on a
 * worker. Subclasses build their bodies with fullUrl and encode and send them through http. http
 * attaches the stored cookies, saves any Set-Cookie headers, turns error statuses into exceptions
 * and reads the body with read.
 */
package com.telnonix.ants;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One call to the server. Parameters are copied when request() is called, so a request object can
 * be changed and sent again.
 */
public abstract class Request {

	/**
	 * Connect and read timeouts in milliseconds, 15 seconds each.
	 */
	private static final int TIMEOUT = 15000;

	private String url;
	private final Map<String, String> params = new LinkedHashMap<>();
	private Response<?> response;
	private Progress progress;
	private AntsQueue antsQueue;
	/** Set by perform: whether the answer came from the network rather than the cache. */
	protected volatile boolean fromNetWork = true;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void param(String key, String value) {
		params.put(key, value);
	}

	public void setResponse(Response<?> response) {
		this.response = response;
	}

	public Response<?> getResponse() {
		return response;
	}

	public void setProgress(Progress progress) {
		this.progress = progress;
	}

	public Progress getProgress() {
		return progress;
	}

	public void setAntsQueue(AntsQueue antsQueue) {
		this.antsQueue = antsQueue;
	}

	public void request() {
		// setAntsQueue must have been called first. The copy lets perform add keys, as PagerGet
		// adds "page", without changing the stored params.
		antsQueue.add(this, new LinkedHashMap<>(params));
	}

	/** Runs on a worker thread and returns the answer's bytes. */
	protected abstract byte[] perform(Context context, Map<String, String> params) throws Exception;

	protected String fullUrl() {
		return url.startsWith("http") ? url : Ants.HOST() + url;
	}

	protected static String encode(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
			// Null values go out as empty text, so {a=1, b=null} encodes as "a=1&b=". Pairs keep
			// the map's iteration order.
			query.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	/**
	 * Sends the session cookie and keeps the ones the server sets. HTTP 401 fails with "s401", a
	 * timeout with TimeoutError.
	 */
	protected byte[] http(Context context, String method, String address, String contentType, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod(method);
			String cookie = Ants.cookie(context);
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body);
				}
			}
			// getResponseCode sends the request and waits for the status. Cookies are stored
			// before the status is checked, so even a failing answer updates the session.
			int code = connection.getResponseCode();
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
					Ants.keepCookies(context, header.getValue());
				}
			}
			// The distinct message "s401" lets callers tell a rejected session apart from other
			// HTTP errors.
			if (code == 401) {
				throw new Exception("s401");
			}
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + address);
			}
			return read(connection.getInputStream());
		} catch (SocketTimeoutException e) {
			throw new TimeoutError();
		} finally {
			// Runs on success and after every exception, releasing the connection.
			connection.disconnect();
		}
	}

	protected static byte[] read(InputStream in) throws IOException {
		// try-with-resources closes the stream the caller passed, even when reading fails.
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
