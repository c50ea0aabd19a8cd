package com.telnonix.seqi.ext;

import com.telnonix.ants.Request;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;

/**
 * Reads the server's envelope {"code":1,"msg":"..","body":{..}}: success is code 1, data is the
 * body (empty when absent), bodyRecord the whole answer. Failures to get an answer are left to the
 * request's Progress.
 */
public abstract class BurroPostResponse extends JsonResponse {

	public abstract void process(boolean success, String msg, Record data, Record bodyRecord);

	@Override
	public void onRequestSuccess(Request request, Record root) {
		Record body = root.getRecord("body");
		// Success needs code exactly 1. A missing msg reads as "", and a missing body becomes an
		// empty Record, so data is never null.
		process(root.getInt("code") == 1, root.getString("msg", ""), body == null ? new Record() : body, root);
	}

	@Override
	public void onRequestFailure(Request request, Throwable t) {
	}
}
