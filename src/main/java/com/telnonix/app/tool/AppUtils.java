/*
 * Static helpers that need a Context: converting dp to pixels, and reading this app's own
 * PackageInfo.
 */
package com.telnonix.app.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to nearest: 1.5 dp at density 1.5 is 2.25 + 0.5, so
		// 2 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The checked exception is rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
