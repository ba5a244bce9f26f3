/*
 * Carries the whole profile in one body for updateProfile. Gson writes each field under its own
 * name, so renaming a field changes the JSON key the API receives. Gson leaves null fields out by
 * default. It writes the picture bytes as a JSON array of numbers, not as base64 text. Every field
 * is set once in the constructor and is never read back in Java.
 */
package com.obmebex.app.api.payloads;

/**
 * The user's new profile; picture is a PNG, empty when there is none.
 */
public class EditUserPayload {
    private final int userId;
    private final String name;
    private final String function;
    private final String company;
    private final String nationality;
    private final String phone;
    private final String linkedinToken;
    private final String facebookToken;
    private final String twitterUsername;
    private final String instagramUsername;
    private final byte[] picture;
    private final int state;

    public EditUserPayload(int userId, String name, String function, String company, String nationality, String phone, String linkedinToken, String facebookToken, String twitterUsername, String instagramUsername, byte[] picture, int state) {
        this.userId = userId;
        this.name = name;
        this.function = function;
        this.company = company;
        this.nationality = nationality;
        this.phone = phone;
        this.linkedinToken = linkedinToken;
        this.facebookToken = facebookToken;
        this.twitterUsername = twitterUsername;
        this.instagramUsername = instagramUsername;
        this.picture = picture;
        this.state = state;
    }
}
