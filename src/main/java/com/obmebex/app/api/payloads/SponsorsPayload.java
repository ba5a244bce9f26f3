package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

/**
 * A page of sponsors or exhibitors.
 */
public class SponsorsPayload {
    private List<Exhibitor> sponsors;

    public List<Exhibitor> getSponsors() {
        return sponsors;
    }
}
