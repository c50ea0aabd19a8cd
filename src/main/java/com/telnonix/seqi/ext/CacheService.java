/*
 * Stores boolean flags in the _burro_cache preferences file. Every key is prefixed with the
 * namespace and a slash, so with the default namespace the key k is stored as _app/k. putKey calls
 * collect on one editor until commit writes them.
 */
package com.telnonix.seqi.ext;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's preferences under a namespace (setmId), "_app" unless set. Edits are
 * written by commit.
 */
public class CacheService {

	private final SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String mId = "_app";

	private CacheService(Context context) {
		preferences = context.getSharedPreferences("_burro_cache", Context.MODE_PRIVATE);
	}

	public static CacheService service(Context context) {
		return new CacheService(context);
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public boolean hasBool(String key) {
		return preferences.getBoolean(mId + "/" + key, false);
	}

	/**
	 * Nothing is written until commit; after commit the editor is dropped, so the next putKey
	 * starts a new one.
	 */
	public CacheService putKey(String key, boolean value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putBoolean(mId + "/" + key, value);
		return this;
	}

	public void commit() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
