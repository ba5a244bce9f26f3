package com.obmebex.app.chatDispatcher.events;

/**
 * The user's own message as it came back from the channel, to be saved through the API.
 */
public class SyncMessageAction {
    public final String channel;
    public final String message;
    public final int personId;
    public final String timetoken;

    public SyncMessageAction(String channel, String message, int personId, String timetoken) {
        this.channel = channel;
        this.message = message;
        this.personId = personId;
        this.timetoken = timetoken;
    }
}
