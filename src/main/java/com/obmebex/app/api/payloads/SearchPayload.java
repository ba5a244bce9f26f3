/*
 * Gson reads the search response's result key; result stays null if the key is absent.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.internal.search.SearchResult;

/**
 * What a search found.
 */
public class SearchPayload {
    private SearchResult result;

    public SearchResult getResult() {
        return result;
    }
}
