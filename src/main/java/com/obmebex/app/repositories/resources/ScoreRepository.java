/*
 * Reads a speaker's score, or records a user's evaluation and gets a score back.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Score;

public interface ScoreRepository {
    Score fetchAll(String speaker);

    Score fetchAddScore(int user, String speaker, int evaluation);
}
