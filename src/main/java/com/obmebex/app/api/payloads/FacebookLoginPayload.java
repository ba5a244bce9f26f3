package com.obmebex.app.api.payloads;

/**
 * Signs a user in with a Facebook access token.
 */
public class FacebookLoginPayload {
    private final String accessToken;

    public FacebookLoginPayload(String accessToken) {
        this.accessToken = accessToken;
    }
}
