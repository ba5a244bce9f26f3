package com.obmebex.app.values;

/**
 * A speaker of the event.
 */
public class Speaker {
    public int id;
    public String name;
    public String bio;
    public String photoUrl;
}
