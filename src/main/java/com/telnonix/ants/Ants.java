package com.telnonix.ants;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

/**
 * Base addresses and the server's session cookies, kept in the app's preferences so a session
 * outlives the screen that opened it.
 */
public final class Ants {

	/**
	 * The one setting: system property "seqi.host". Without it requests go to a server on this
	 * machine.
	 */
	public static String HOST() {
		// Read on every call, so a property set after startup still applies to later requests.
		return System.getProperty("seqi.host", "http://localhost:8080");
	}

	public static String FILE_HOST() {
		return HOST();
	}

	private static SharedPreferences cookies(Context context) {
		return context.getSharedPreferences("_ants_cookie", Context.MODE_PRIVATE);
	}

	/**
	 * Builds one Cookie header such as "a=1; b=2"; null when nothing is kept, so no empty header
	 * goes out.
	 */
	static synchronized String cookie(Context context) {
		StringBuilder cookie = new StringBuilder();
		for (Map.Entry<String, ?> e : cookies(context).getAll().entrySet()) {
			if (cookie.length() > 0) {
				cookie.append("; ");
			}
			cookie.append(e.getKey()).append('=').append(e.getValue());
		}
		return cookie.length() == 0 ? null : cookie.toString();
	}

	static synchronized void keepCookies(Context context, List<String> setCookies) {
		SharedPreferences.Editor editor = cookies(context).edit();
		for (String setCookie : setCookies) {
			// Only the name=value before the first ';' is kept. A repeated name overwrites the
			// earlier value, and a pair with no name is skipped.
			String pair = setCookie.split(";")[0];
			int eq = pair.indexOf('=');
			if (eq > 0) {
				editor.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		editor.commit();
	}
}
