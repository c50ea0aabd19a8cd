/*
 * Stand-in for the RongCloud IM client: no server; conversations and unread counts live in this
 * object, fed by receiveMessage().
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    /**
     * Empty here, unlike the real client's ErrorCode with its many codes, so no callback in this
     * stub can ever get an error.
     */
    public enum ErrorCode {
    }

    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode e);

        public abstract void onTokenIncorrect();
    }

    public interface OnUnreadCountChangedListener {

        void onCountChanged(int total);
    }

    private static final Set<String> notificationEvents = new HashSet<>();

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private OnUnreadCountChangedListener unreadListener;

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /** Passes the stored conversation, or null when there is none. */
    public void getConversation(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation> callback) {
        Conversation conversation;
        // The callback runs at once on the calling thread, before this method returns, whereas the
        // real client answers its ResultCallback asynchronously after querying its store.
        synchronized (conversations) {
            conversation = conversations.get(key(type, targetId));
        }
        if (callback != null) {
            callback.onSuccess(conversation);
        }
    }

    public int getTotalUnreadCount() {
        int total = 0;
        synchronized (conversations) {
            for (Conversation conversation : conversations.values()) {
                total += conversation.getUnreadMessageCount();
            }
        }
        return total;
    }

    public void setOnUnreadCountChangedListener(OnUnreadCountChangedListener listener) {
        this.unreadListener = listener;
    }

    /** An arriving message: stored in its conversation, one more unread. */
    public void receiveMessage(Conversation.ConversationType type, String targetId, String text) {
        synchronized (conversations) {
            String key = key(type, targetId);
            Conversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new Conversation(type, targetId);
                conversations.put(key, conversation);
            }
            conversation.addMessage(text);
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        notifyUnread();
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (conversations) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyUnread();
    }

    private void notifyUnread() {
        OnUnreadCountChangedListener listener = unreadListener;
        if (listener != null) {
            listener.onCountChanged(getTotalUnreadCount());
        }
    }

    public static void recordNotificationEvent(String pushId) {
        synchronized (notificationEvents) {
            // Only kept in this in-memory set; nothing is reported anywhere, unlike the real
            // client, which records the push event for statistics.
            notificationEvents.add(pushId);
        }
    }

    public static void clearNotifications() {
        synchronized (notificationEvents) {
            notificationEvents.clear();
        }
    }
}
