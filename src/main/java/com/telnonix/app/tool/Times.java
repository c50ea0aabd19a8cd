/*
 * Date helpers: the current time, a Calendar set to a given date in the default time zone, and a
 * date-only string.
 */
package com.telnonix.app.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Times {

	public static Date now() {
		return new Date();
	}

	public static Calendar C(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/** yyyy-MM-dd */
	public static String sD(Date date) {
		// A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
