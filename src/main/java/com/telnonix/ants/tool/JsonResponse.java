/*
 * Decodes the answer as UTF-8 JSON into a map and wraps it in a Record; subclasses supply only the
 * success and failure callbacks.
 */
package com.telnonix.ants.tool;

import com.telnonix.ants.Request;
import com.telnonix.ants.Response;

import java.nio.charset.StandardCharsets;

import org.nutz.json.Json;

/**
 * An answer read as one JSON object.
 */
public abstract class JsonResponse extends Response<Record> {

	@Override
	protected Record parse(Request request, byte[] data) {
		return new Record(Json.fromJsonAsMap(Object.class, new String(data, StandardCharsets.UTF_8)));
	}
}
