package com.obmebex.app.api.payloads;

/**
 * One chat of the user: the channel its messages go through.
 */
public class ChatTokenPayload {
    public String chatToken;
}
