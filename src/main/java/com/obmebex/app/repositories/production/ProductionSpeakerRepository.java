/*
 * Loads the event's speakers from the remote API through SinnapseApi.getServices(false): a page of
 * 25 is requested at the given offset for the list, or one speaker is fetched by id. Retrofit
 * failures are caught, so callers get an empty list or null rather than an exception.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * A strategy that request the fully api data about speakers of the event.
 */
public class ProductionSpeakerRepository implements SpeakerRepository {

    @Override
    public List<Speaker> fetchAll(final int offset) {
        List<Speaker> speakers;
        try {
            speakers = SinnapseApi.getServices(false)
                    .fetchSpeakers(25, offset).getSpeakers();
        } catch (RetrofitError error) {
            // Callers cannot tell a failed request from an empty page.
            speakers = new ArrayList<>();
        }
        return speakers;
    }

    @Override
    public Speaker fetchDetails(final long id) {
        Speaker speaker = null;
        try {
            speaker = SinnapseApi.getServices(false)
                    .fetchSpeakerDetails((int) id).toSpeaker();
        } catch (RetrofitError error) {
            // request failed; null is returned
        }
        return speaker;
    }
}
