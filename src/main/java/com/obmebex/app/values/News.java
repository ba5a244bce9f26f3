package com.obmebex.app.values;

import java.util.Date;

/**
 * A post of the event's news feed.
 */
public class News {
    public final long id;
    public final String text;
    public final Date createdAt;

    public News(long id, String text, Date createdAt) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
    }
}
