/*
 * toUserMessage compares senderID with me.id as strings: a senderID of "42" with me.id 42 is mine
 * and shows me.imageUrl, otherwise person.photoPath. So person is only read when the message is
 * not mine.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;

import java.util.Date;

/**
 * A chat message read back from a channel's history.
 */
public class UserMessagePayload {
    private String text;
    private String senderID;

    public UserMessage toUserMessage(User me, Person person, Date date) {
        boolean mine = String.valueOf(me.id).equals(senderID);
        return new UserMessage(mine, mine ? me.imageUrl : person.photoPath, text, date);
    }
}
