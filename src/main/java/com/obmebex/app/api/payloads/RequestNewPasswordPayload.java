package com.obmebex.app.api.payloads;

/**
 * Asks for a new password for an email.
 */
public class RequestNewPasswordPayload {
    private final String email;

    public RequestNewPasswordPayload(String email) {
        this.email = email;
    }
}
