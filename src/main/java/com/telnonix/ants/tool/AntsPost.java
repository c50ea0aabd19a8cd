/*
 * Sends the parameters as a UTF-8 url-encoded form body in a POST to fullUrl, with no caching;
 * {a=1, b=x y} becomes the body "a=1&b=x+y".
 */
package com.telnonix.ants.tool;

import android.content.Context;

import com.telnonix.ants.Request;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A form POST.
 */
public class AntsPost extends Request {

	@Override
	protected byte[] perform(Context context, Map<String, String> params) throws Exception {
		return http(context, "POST", fullUrl(), "application/x-www-form-urlencoded; charset=utf-8",
				encode(params).getBytes(StandardCharsets.UTF_8));
	}
}
