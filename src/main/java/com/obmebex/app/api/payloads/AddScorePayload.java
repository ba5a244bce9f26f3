package com.obmebex.app.api.payloads;

/**
 * A user's evaluation of a speaker.
 */
public class AddScorePayload {
    private final int evaluation;

    public AddScorePayload(int evaluation) {
        this.evaluation = evaluation;
    }
}
