package com.obmebex.app.api.payloads;

/**
 * Invites the person with this id to be a friend.
 */
public class InvitationRequestPayload {
    private final int id;

    public InvitationRequestPayload(int id) {
        this.id = id;
    }
}
