package com.obmebex.app.api.payloads;

/**
 * Accepts or denies the invitation with this id.
 */
public class InvitationActionPayload {
    private final int id;

    public InvitationActionPayload(int id) {
        this.id = id;
    }
}
