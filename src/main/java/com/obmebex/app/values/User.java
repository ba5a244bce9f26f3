package com.obmebex.app.values;

/**
 * The logged-in user as the API answers it.
 */
public class User {
    public int id;
    public String name;
    public String imageUrl;
    public Position position;
}
