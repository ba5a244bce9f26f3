/*
 * Loads event summaries from the remote API through SinnapseApi.getServices(false): a page of 25
 * at the given offset, or one summary by id. Each call catches RetrofitError, so a failed list
 * request yields an empty list and a failed details request yields null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * A default implementation of {@link SummaryRepository} for non testing application.
 */
public class ProductionSummaryRepository implements SummaryRepository {
    @Override
    public List<Summary> fetchAll(int offset) {
        List<Summary> summaries;
        try {
            summaries = SinnapseApi.getServices(false)
                    .fetchSummary(25, offset).getSummaries();
        } catch (RetrofitError error) {
            summaries = new ArrayList<>();
        }
        return summaries;
    }

    @Override
    public Summary fetchDetails(final long id) {
        Summary summary = null;
        try {
            summary = SinnapseApi.getServices(false)
                    .fetchSummaryDetails((int) id).getSummary();
        } catch (RetrofitError error) {
            // request failed; null is returned
        }
        // Callers must check for null before using the summary.
        return summary;
    }
}
