/*
 * Builds a multipart/form-data body in memory and posts it through http. The body has one text
 * part per parameter, then one binary part per added file, then the closing boundary line.
 */
package com.telnonix.ants.tool;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A multipart POST: the parameters as text parts and each added file as a file part.
 */
public class AntsFilePost extends AntsPost {

	/**
	 * Part name to file path, in insertion order; adding the same name again replaces the earlier
	 * path.
	 */
	private final Map<String, String> files = new LinkedHashMap<>();

	public void addFile(String name, String path) {
		files.put(name, path);
	}

	@Override
	protected byte[] perform(Context context, Map<String, String> params) throws Exception {
		// System.nanoTime makes the boundary text differ from call to call.
		String boundary = "----ants" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.entrySet()) {
			write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ (e.getValue() == null ? "" : e.getValue()) + "\r\n");
		}
		for (Map.Entry<String, String> e : files.entrySet()) {
			File file = new File(e.getValue());
			write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			// Each whole file is read into memory before sending, and read closes the file stream
			// afterwards.
			body.write(read(new FileInputStream(file)));
			write(body, "\r\n");
		}
		write(body, "--" + boundary + "--\r\n");
		// The header carries the same boundary so the server can split the body into its parts.
		return http(context, "POST", fullUrl(), "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	private static void write(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.write(bytes, 0, bytes.length);
	}
}
