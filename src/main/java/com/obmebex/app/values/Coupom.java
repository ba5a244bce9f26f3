package com.obmebex.app.values;

/**
 * A coupon a speaker's code gives: its code and what it is worth.
 */
public class Coupom {
    public String code;
    public String description;

    public static Coupom create(String code, String description) {
        Coupom coupom = new Coupom();
        coupom.code = code;
        coupom.description = description;
        return coupom;
    }
}
