/*
 * Loads the venue list from the sessions request and single session details from SinnapseApi
 * without a stored token. It falls back to an empty list or null on a RetrofitError.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSessionRepository implements SessionRepository {
    @Override
    public List<Venue> fetchAll() {
        List<Venue> data;
        try {
            data = SinnapseApi.getServices(false).fetchSessions(25).getVenues();
        } catch (RetrofitError error) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public Session fetchDetails(long sessionId) {
        Session session;
        try {
            // The long id is narrowed to int, so only ids within the int range reach the server
            // unchanged. The response is converted with toSession.
            session = SinnapseApi.getServices(false).fetchSessionDetails((int) sessionId).toSession();
        } catch (RetrofitError error) {
            session = null;
        }
        return session;
    }
}
