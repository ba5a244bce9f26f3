package com.obmebex.app.api.payloads;

import com.obmebex.app.internal.messages.UserMessage;

import java.util.List;

/**
 * A page of a chat's saved messages.
 */
public class MessagesPayload {
    private List<UserMessage> messages;

    public List<UserMessage> getMessages() {
        return messages;
    }
}
