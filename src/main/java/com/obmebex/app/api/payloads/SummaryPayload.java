/*
 * Gson fills summary from the summary key of fetchSummaryDetails's response.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Summary;

/**
 * A summary's details.
 */
public class SummaryPayload {
    private Summary summary;

    public Summary getSummary() {
        return summary;
    }
}
