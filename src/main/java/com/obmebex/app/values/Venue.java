package com.obmebex.app.values;

import java.util.List;

/**
 * A place of the event and its sessions.
 */
public class Venue {
    public int id;
    public String name;
    public List<Session> sessions;
}
