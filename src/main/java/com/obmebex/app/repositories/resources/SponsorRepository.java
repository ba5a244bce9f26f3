/*
 * Sponsors come back as Exhibitor values, either paged by offset or one by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

public interface SponsorRepository {
    List<Exhibitor> fetchAll(int offset);

    Exhibitor fetchDetails(long id);
}
