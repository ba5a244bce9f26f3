/*
 * Pages exhibitors by a skip count and loads one exhibitor's details by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

public interface ExhibitorRepository {
    List<Exhibitor> fetchAll(int skip);

    Exhibitor fetchDetails(long exhibitorId);
}
