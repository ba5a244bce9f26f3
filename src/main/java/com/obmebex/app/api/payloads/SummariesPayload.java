/*
 * Gson fills summaries from the summaries key of one fetchSummary page, in response order.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Summary;

import java.util.List;

/**
 * A page of summaries.
 */
public class SummariesPayload {
    private List<Summary> summaries;

    public List<Summary> getSummaries() {
        return summaries;
    }
}
