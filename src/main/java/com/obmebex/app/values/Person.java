package com.obmebex.app.values;

import java.io.Serializable;

/**
 * A participant of the event, with the channel of the user's chat with them.
 */
public class Person implements Serializable {
    public int id;
    public String name;
    public String chatToken;
    public String photoPath;
    public String email;
    public String phone;
}
