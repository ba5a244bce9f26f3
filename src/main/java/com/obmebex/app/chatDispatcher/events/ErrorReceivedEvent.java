package com.obmebex.app.chatDispatcher.events;

/**
 * A PubNub error on a channel.
 */
public class ErrorReceivedEvent {
    public final String channel;
    public final String error;

    public ErrorReceivedEvent(String channel, String error) {
        this.channel = channel;
        this.error = error;
    }
}
