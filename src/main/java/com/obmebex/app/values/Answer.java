package com.obmebex.app.values;

/**
 * One answer a survey offers.
 */
public class Answer {
    public int id;
    public String text;
}
