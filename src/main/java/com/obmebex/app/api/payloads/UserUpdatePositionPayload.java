/*
 * The updatePosition body; Gson writes userId and positionId as JSON numbers under these names.
 */
package com.obmebex.app.api.payloads;

/**
 * The position a user chose.
 */
public class UserUpdatePositionPayload {
    private final int userId;
    private final int positionId;

    public UserUpdatePositionPayload(int userId, int positionId) {
        this.userId = userId;
        this.positionId = positionId;
    }
}
