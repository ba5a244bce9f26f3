package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A chat message from senderId to receiverId on a channel, with the time it was sent.
 */
public class UserSendMessagePayload {
    private final String channel;
    @SerializedName("senderID")
    private final String senderId;
    private final String receiverId;
    private final String text;
    private final String time;

    public UserSendMessagePayload(String channel, String senderId, String receiverId, String text, String time) {
        this.channel = channel;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.text = text;
        this.time = time;
    }
}
