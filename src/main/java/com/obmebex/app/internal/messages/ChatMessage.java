package com.obmebex.app.internal.messages;

/**
 * A message as it arrives on a chat channel.
 */
public class ChatMessage {
    public final String text;
    public final String senderID;
    public final String timetoken;

    public ChatMessage(String text, int senderID, String timetoken) {
        this.text = text;
        this.senderID = String.valueOf(senderID);
        this.timetoken = timetoken;
    }
}
