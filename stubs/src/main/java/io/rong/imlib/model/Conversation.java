/*
 * Stand-in for the RongCloud conversation model: a type, a target, an unread count and the texts
 * of the messages received.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public enum ConversationType {
        /**
         * Fewer values than the real enum, which also has NONE, PUBLIC_SERVICE and
         * APP_PUBLIC_SERVICE, among others.
         */
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }

    private final ConversationType conversationType;
    private final String targetId;
    private int unreadMessageCount;
    private final List<String> messages = new ArrayList<>();

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public synchronized void addMessage(String text) {
        messages.add(text);
    }

    public synchronized String[] getMessages() {
        return messages.toArray(new String[0]);
    }
}
