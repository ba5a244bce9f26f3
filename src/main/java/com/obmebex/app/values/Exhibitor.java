package com.obmebex.app.values;

/**
 * An exhibitor or sponsor of the event.
 */
public class Exhibitor {
    public int id;
    public String name;
    public String description;
    public String logoUrl;
    public String site;
}
