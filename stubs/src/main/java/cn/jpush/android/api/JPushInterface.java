/*
 * Stand-in for the JPush client interface: the broadcast names it uses, an alias kept in the
 * app's own preferences, and clearing the app's notifications.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    /** Stores the alias (a blank one removes it), then reports success to the callback. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (alias == null || alias.trim().isEmpty()) {
            prefs.edit().remove(KEY_ALIAS).commit();
        } else {
            prefs.edit().putString(KEY_ALIAS, alias).commit();
        }
        if (callback != null) {
            // Calls back at once with code 0, whereas JPush answers the callback asynchronously
            // after its server replies.
            callback.gotResult(0, alias, null);
        }
    }

    /** The stored alias, or null. */
    public static String getAlias(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ALIAS, null);
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
