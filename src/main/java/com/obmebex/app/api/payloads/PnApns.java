package com.obmebex.app.api.payloads;

/**
 * The push payload sent beside a chat message: its category and its alert.
 */
public class PnApns {
    private final String category;
    private final Aps aps;

    public PnApns(String category, Aps aps) {
        this.category = category;
        this.aps = aps;
    }

    public Aps getAps() {
        return aps;
    }
}
