/*
 * Stand-in for a ShareSDK platform's identity store, kept in the app's SharedPreferences file
 * "sharesdk_" + platform name.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PlatformDb {

    private static final String[] KEYS = {"userID", "nickname", "gender", "icon"};

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    private SharedPreferences prefs() {
        Context context = ShareSDK.context();
        return context == null ? null
                : context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when unset or before ShareSDK.initSDK. */
    public String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    /** Sets one identity field ("userID", "nickname", "gender", "icon"); needs ShareSDK.initSDK first. */
    public void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            throw new IllegalStateException("ShareSDK.initSDK has not been called");
        }
        prefs.edit().putString(key, value).commit();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    /** "m" or "f". */
    public String getUserGender() {
        return get("gender");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /** The identity's set fields by key. */
    HashMap<String, Object> fields() {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : KEYS) {
            String value = get(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }
}
