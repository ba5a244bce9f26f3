package com.obmebex.app.internal.search;

import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Summary;

import java.util.List;

/**
 * What a search found among the event's speakers, exhibitors, summaries and sessions.
 */
public class SearchResult {
    public List<Speaker> speakers;
    public List<Exhibitor> exhibitors;
    public List<Summary> summaries;
    public List<Session> sessions;
}
