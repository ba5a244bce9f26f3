/*
 * Gson fills score from the score key of both score calls.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Score;

/**
 * A speaker's score.
 */
public class ScorePayload {
    private Score score;

    public Score getScore() {
        return score;
    }
}
