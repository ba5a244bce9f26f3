package com.obmebex.app.api.payloads;

import com.obmebex.app.values.User;

/**
 * The API's answer to a sign-in, sign-up or profile change: the user and the session token on
 * success, the fields the API still needs on failure.
 */
public class AuthenticationResponsePayload {
    private boolean success;
    private User user;
    private String token;
    private String[] missingFields = new String[0];

    public boolean wasSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public String[] getMissingFields() {
        return missingFields;
    }
}
