/*
 * Tracks, per notification type, the channels with an unread notification in one static map shared
 * by all callers; both methods lock on the class.
 */
package com.obmebex.app.notification;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps, per notification type, the channels that have an unread notification.
 */
public class NotificationHolder {
    public enum NOTIFICATION_TYPE { MESSAGE }

    private static final Map<NOTIFICATION_TYPE, Set<String>> unread = new EnumMap<>(NOTIFICATION_TYPE.class);

    public static synchronized void saveNotification(NOTIFICATION_TYPE type, String channel) {
        // A type's set is made on its first save. Saving a channel twice keeps one entry, and
        // removing from an unseen type does nothing.
        if (!unread.containsKey(type)) {
            unread.put(type, new HashSet<String>());
        }
        unread.get(type).add(channel);
    }

    public static synchronized void removeNotification(NOTIFICATION_TYPE type, String channel) {
        if (unread.containsKey(type)) {
            unread.get(type).remove(channel);
        }
    }
}
