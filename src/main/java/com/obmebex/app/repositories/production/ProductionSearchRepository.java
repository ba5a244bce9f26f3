/*
 * Runs a text search through SinnapseApi with the stored token and returns the SearchResult. It
 * returns null when the request fails, so callers must check for null before reading the result.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

import retrofit.RetrofitError;

public class ProductionSearchRepository implements SearchRepository {
    @Override
    public SearchResult searchFor(String query) {
        SearchResult result;
        try {
            result = SinnapseApi.getServices(false).search(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 25, query).getResult();
        } catch (RetrofitError error) {
            result = null;
        }
        return result;
    }
}
