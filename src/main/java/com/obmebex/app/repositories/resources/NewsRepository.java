/*
 * Fetches news posts from a start value, through a twitter4j client that the caller supplies.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.News;

import java.util.List;

import twitter4j.Twitter;

public interface NewsRepository {
    List<News> fetch(Twitter twitter, long start);
}
