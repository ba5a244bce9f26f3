/*
 * Runs one text query and returns a SearchResult.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.internal.search.SearchResult;

public interface SearchRepository {
    SearchResult searchFor(String query);
}
