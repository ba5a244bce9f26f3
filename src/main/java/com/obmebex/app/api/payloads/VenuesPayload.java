package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Venue;

import java.util.List;

/**
 * The event's schedule, venue by venue.
 */
public class VenuesPayload {
    private List<Venue> venues;

    public List<Venue> getVenues() {
        return venues;
    }
}
