package com.obmebex.app.internal.messages;

import java.util.Date;

/**
 * A message as the chat list shows it: mine or the other's, with the sender's image and its time.
 */
public class UserMessage {
    public final boolean isMine;
    public final String imageUrl;
    public final String message;
    public final Date date;

    public UserMessage(boolean isMine, String imageUrl, String message, Date date) {
        this.isMine = isMine;
        this.imageUrl = imageUrl;
        this.message = message;
        this.date = date;
    }
}
