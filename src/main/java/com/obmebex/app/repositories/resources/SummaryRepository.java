/*
 * Pages abstracts by an offset and loads one abstract by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Summary;

import java.util.List;

public interface SummaryRepository {
    List<Summary> fetchAll(int offset);

    Summary fetchDetails(long id);
}
