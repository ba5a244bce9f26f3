/*
 * Loads the schedule as venues with their sessions, or loads one session by its id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.List;

public interface SessionRepository {
    List<Venue> fetchAll();

    Session fetchDetails(long sessionId);
}
