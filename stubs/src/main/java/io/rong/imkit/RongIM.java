/*
 * Stand-in for the RongCloud IM kit: a local connection whose user id comes from the token, and
 * conversation screens opened through the rong:// VIEW intent.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private RongIMClient client = new RongIMClient();
    private String currentUserId;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** Connects as the token's part before the first '|' (or the whole token); blank fails. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        // Callbacks run at once on the caller's thread, while the real kit reports only after
        // talking to its server.
        if (token == null || token.trim().isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        int bar = token.indexOf('|');
        String userId = bar >= 0 ? token.substring(0, bar) : token;
        synchronized (instance) {
            instance.currentUserId = userId;
        }
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    /** The client while connected, else null. */
    public synchronized RongIMClient getRongIMClient() {
        return currentUserId != null ? client : null;
    }

    /** Disconnects and forgets all conversations. */
    public synchronized void logout() {
        currentUserId = null;
        client = new RongIMClient();
    }

    /** Disconnects; conversations stay for the next connection. */
    public synchronized void disconnect() {
        currentUserId = null;
    }

    /** Opens the private conversation's screen, which the app declares for the rong:// uri. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("rong")
                .authority(context.getApplicationInfo().packageName)
                .appendPath("conversation")
                .appendPath("private")
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
