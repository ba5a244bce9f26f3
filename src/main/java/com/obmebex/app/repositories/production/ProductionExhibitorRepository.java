/*
 * Fetches exhibitors from SinnapseApi without a stored token, and returns an empty list or null
 * when the request fails with a RetrofitError.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionExhibitorRepository implements ExhibitorRepository {
    /**
     * The list is read from the response's sponsors field, and skip is passed through to offset
     * the results.
     */
    @Override
    public List<Exhibitor> fetchAll(int skip) {
        List<Exhibitor> exhibitors;
        try {
            exhibitors = SinnapseApi.getServices(false).fetchExhibitors(25, skip).getSponsors();
        } catch (RetrofitError e) {
            exhibitors = new ArrayList<>();
        }
        return exhibitors;
    }

    /**
     * The id is narrowed to int for the call, so it must fit in an int. On failure null is
     * returned, and callers must check for it.
     */
    @Override
    public Exhibitor fetchDetails(long exhibitorId) {
        Exhibitor exhibitor;
        try {
            exhibitor = SinnapseApi.getServices(false).fetchExhibitorDetails((int) exhibitorId).getExhibitor();
        } catch (RetrofitError e) {
            exhibitor = null;
        }
        return exhibitor;
    }
}
