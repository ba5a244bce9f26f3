package com.obmebex.app.chatDispatcher.events;

/**
 * A message the user sends to a friend on a chat channel; name is the sender's name.
 */
public class SendMessageAction {
    public final String channel;
    public final int friendId;
    public final String message;
    public final String name;

    public SendMessageAction(String channel, int friendId, String message, String name) {
        this.channel = channel;
        this.friendId = friendId;
        this.message = message;
        this.name = name;
    }
}
