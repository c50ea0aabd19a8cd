/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.telnonix.seqi;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.telnonix.seqi.permission.JPUSH_MESSAGE";
	}
}
