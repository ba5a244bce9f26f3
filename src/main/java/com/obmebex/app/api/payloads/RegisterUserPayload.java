/*
 * Sent as the signUp body. Gson writes the three fields under their own names and omits any that
 * are null.
 */
package com.obmebex.app.api.payloads;

/**
 * Signs a new user up.
 */
public class RegisterUserPayload {
    private final String name;
    private final String email;
    private final String password;

    public RegisterUserPayload(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }
}
