/*
 * Checks the news repository's fetch against the Twitter REST endpoint served by Stubs. Passing -1
 * asks for the newest tweets, and an id asks for the ones older than it. A base URL with nothing
 * behind it gives an empty list instead of an error.
 */
package com.obmebex.app.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.app.AppTestSupport;
import com.obmebex.app.values.News;
import com.obmebex.stubs.Stubs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

@RunWith(RobolectricTestRunner.class)
public class NewsRepositoryTest extends AppTestSupport {

    /** Twitter's REST calls go straight to the stand-in, not through the JVM's proxy (PubNub's). */
    private static Twitter twitterAt(String restBaseUrl) {
        return new TwitterFactory(new ConfigurationBuilder().setRestBaseURL(restBaseUrl).setHttpProxyHost("")
                .setOAuthConsumerKey("key").setOAuthConsumerSecret("secret")
                .setOAuthAccessToken("token").setOAuthAccessTokenSecret("token-secret").build()).getInstance();
    }

    private static List<Long> ids(List<News> news) {
        List<Long> ids = new ArrayList<>();
        news.forEach(item -> ids.add(item.id));
        return ids;
    }

    @Test
    public void fetchesTheNewestTweetsThenTheOnesBeforeAnId() {
        List<News> newest = Repository.get().forNews().fetch(twitterAt(Stubs.TWITTER_REST_URL), -1);
        assertEquals(List.of(1005L, 1004L, 1003L, 1002L, 1001L), ids(newest));
        assertEquals("Faltam três dias!", newest.get(0).text);
        // createdAt is compared in epoch milliseconds, so the check does not depend on the time
        // zone.
        assertEquals(1797336000000L, newest.get(0).createdAt.getTime());
        // With 1003 as the limit only 1002 and 1001 come back, so the given id itself is excluded.
        assertEquals(List.of(1002L, 1001L), ids(Repository.get().forNews().fetch(twitterAt(Stubs.TWITTER_REST_URL), 1003)));
        assertTrue(Repository.get().forNews().fetch(twitterAt("http://localhost:" + Stubs.TWITTER_PORT + "/none/"), -1).isEmpty());
    }
}
