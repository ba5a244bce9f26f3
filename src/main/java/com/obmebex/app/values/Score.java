/*
 * Holds a speaker's score as text; create builds a Score from a given string.
 */
package com.obmebex.app.values;

/**
 * A speaker's score.
 */
public class Score {
    public String score;

    public static Score create(String score) {
        Score created = new Score();
        created.score = score;
        return created;
    }
}
