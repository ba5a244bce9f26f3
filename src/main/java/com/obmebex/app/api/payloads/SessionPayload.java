/*
 * Gson fills session from the session key of fetchSessionDetails's response.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Session;

/**
 * A session's details.
 */
public class SessionPayload {
    private Session session;

    public Session toSession() {
        return session;
    }
}
