/*
 * Gson fills speakers from the speakers key of one fetchSpeakers page.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Speaker;

import java.util.List;

/**
 * A page of speakers.
 */
public class SpeakersPayload {
    private List<Speaker> speakers;

    public List<Speaker> getSpeakers() {
        return speakers;
    }
}
