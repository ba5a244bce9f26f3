/*
 * Gson fills speaker from the speaker key of fetchSpeakerDetails's response.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Speaker;

/**
 * A speaker's details.
 */
public class SpeakerPayload {
    private Speaker speaker;

    public Speaker toSpeaker() {
        return speaker;
    }
}
