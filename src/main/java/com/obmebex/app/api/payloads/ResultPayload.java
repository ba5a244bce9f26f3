package com.obmebex.app.api.payloads;

/**
 * The API's answer to a call that only succeeds or fails.
 */
public class ResultPayload {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
