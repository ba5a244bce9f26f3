package com.obmebex.app.api.payloads;

/**
 * Signs a user in with email and password.
 */
public class EmailLoginPayload {
    private final String email;
    private final String password;

    public EmailLoginPayload(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
