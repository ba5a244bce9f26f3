package com.obmebex.app.api.payloads;

/**
 * The API's answer to a friendship request: 1 when sent, with a message for the user.
 */
public class ResultWithMessagePayload {
    public final int result;
    public final String message;

    public ResultWithMessagePayload(int result, String message) {
        this.result = result;
        this.message = message;
    }
}
