package com.obmebex.app.api.payloads;

/**
 * Signs a user in with a LinkedIn access token.
 */
public class LinkedinLoginPayload {
    private final String accessToken;

    public LinkedinLoginPayload(String accessToken) {
        this.accessToken = accessToken;
    }
}
