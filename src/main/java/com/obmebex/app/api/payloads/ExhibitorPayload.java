/*
 * Gson fills exhibitor from the response's exhibitor key; null if absent.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Exhibitor;

/**
 * An exhibitor's details.
 */
public class ExhibitorPayload {
    private Exhibitor exhibitor;

    public Exhibitor getExhibitor() {
        return exhibitor;
    }
}
