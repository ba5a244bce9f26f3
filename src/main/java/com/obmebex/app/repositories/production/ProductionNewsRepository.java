/*
 * Reads the sampleeventfeed user timeline through a caller-supplied twitter4j client. It maps each
 * tweet to a News item holding its id, text and creation date. A TwitterException yields an empty
 * list.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.values.News;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class ProductionNewsRepository implements NewsRepository {
    @Override
    public List<News> fetch(Twitter twitter, long start) {
            List<News> data;
        try {
            ResponseList<Status> tweets;
            // A start of -1 asks for the newest page; any other value is the id of the oldest
            // tweet already held. Because maxId is inclusive, start - 1 excludes that tweet: start
            // 1000 requests tweets with id 999 or lower.
            if(start == -1) {
                 tweets = twitter.timelines().getUserTimeline("sampleeventfeed");
            } else {
                 tweets = twitter.timelines().getUserTimeline("sampleeventfeed", new Paging().maxId(start - 1));
            }
            data = processTweets(tweets);
        }catch (TwitterException e) {
                data = new ArrayList<>();
            }
        return data;
    }

    private List<News> processTweets(ResponseList<Status> tweets) {
        // Keeps the order in which the timeline returned the tweets.
        List<News> result = new ArrayList<>();
        for(Status tweet : tweets) {
            result.add(new News(tweet.getId(), tweet.getText(), tweet.getCreatedAt()));
        }
        return result;
    }
}
