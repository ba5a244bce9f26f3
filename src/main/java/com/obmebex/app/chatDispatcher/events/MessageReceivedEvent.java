/*
 * Immutable: all three fields are final and set once in the constructor. timetoken stays a string,
 * the same type as the lastTimetoken preference.
 */
package com.obmebex.app.chatDispatcher.events;

import com.obmebex.app.internal.messages.ChatMessage;

/**
 * A chat message that arrived on a channel.
 */
public class MessageReceivedEvent {
    public final String channel;
    public final ChatMessage message;
    public final String timetoken;

    public MessageReceivedEvent(String channel, ChatMessage message, String timetoken) {
        this.channel = channel;
        this.message = message;
        this.timetoken = timetoken;
    }
}
