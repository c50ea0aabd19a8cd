package com.telnonix.ants;

/**
 * A request that got no answer in time.
 */
public class TimeoutError extends Exception {

	/**
	 * The message is always "timeout".
	 */
	public TimeoutError() {
		super("timeout");
	}
}
