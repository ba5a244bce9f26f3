package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Coupom;

/**
 * The coupon a speaker's code gives.
 */
public class CoupomPayload {
    private Coupom coupom;

    public Coupom getCoupom() {
        return coupom;
    }
}
