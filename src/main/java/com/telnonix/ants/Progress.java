package com.telnonix.ants;

/**
 * Progress callbacks of a request, all on the main thread: start, end, then success or failure.
 */
public interface Progress {

	/**
	 * Called from request() on the caller's thread, before any worker runs.
	 */
	void onRequestStart(Request antsRequest);

	void onRequestEnd(Request antsRequest);

	void onRequestSucess(Request antsRequest);

	void onRequestFailure(Request antsRequest, Throwable throwable);

	void onLoading(int index, int current, int total);

	void showMsg(String msg);
}
