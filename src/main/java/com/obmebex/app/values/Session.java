package com.obmebex.app.values;

import java.util.List;

/**
 * A session of the event's schedule.
 */
public class Session {
    public int id;
    public String title;
    public String description;
    public String start;
    public String end;
    public List<Speaker> speakers;
}
