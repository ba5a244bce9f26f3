package com.obmebex.app.api.payloads;

/**
 * The push alert of a chat message.
 */
public class Aps {
    private final String alert;

    public Aps(String alert) {
        this.alert = alert;
    }

    public String getAlert() {
        return alert;
    }
}
