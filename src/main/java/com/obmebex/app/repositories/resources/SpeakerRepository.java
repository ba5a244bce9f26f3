/*
 * Pages speakers by an offset and loads one speaker by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Speaker;

import java.util.List;

public interface SpeakerRepository {
    List<Speaker> fetchAll(int offset);

    Speaker fetchDetails(long id);
}
