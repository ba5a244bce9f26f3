package com.obmebex.app.values;

/**
 * A job position a user can choose.
 */
public class Position {
    public int id;
    public String name;
}
