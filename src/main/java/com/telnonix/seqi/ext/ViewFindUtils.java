/*
 * Finds a child view by id, cast to the type the caller expects.
 */
package com.telnonix.seqi.ext;

import android.view.View;

public final class ViewFindUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}
}
