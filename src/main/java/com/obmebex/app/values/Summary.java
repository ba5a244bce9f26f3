/*
 * Carries the same fields, with the same types, that SummaryDetailsActivity takes as extras.
 */
package com.obmebex.app.values;

/**
 * An abstract of the event.
 */
public class Summary {
    public long id;
    public String title;
    public String authors;
    public String authorEmail;
    public String keywords;
    public String description;
    public String fileUrl;
}
