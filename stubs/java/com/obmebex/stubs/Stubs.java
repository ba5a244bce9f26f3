package com.obmebex.stubs;

import java.nio.file.Path;

/**
 * Starts the stand-ins of stubs/ on this machine: the event API on the port the app's api_url
 * setting names, Twitter, and PubNub, to which the JVM's HTTP proxy settings send the PubNub SDK's
 * traffic (localhost itself is never proxied).
 */
public class Stubs {
    public static final int EVENT_API_PORT = 8089;
    public static final int PUBNUB_PORT = 8090;
    public static final int TWITTER_PORT = 8091;
    public static final String TWITTER_REST_URL = "http://localhost:" + TWITTER_PORT + "/1.1/";

    public static EventApiServer eventApi;
    public static PubNubServer pubNub;
    public static TwitterServer twitter;

    public static synchronized void start() throws Exception {
        if (eventApi == null) {
            eventApi = new EventApiServer(Path.of("stubs/data/event-api.json"));
            eventApi.start(EVENT_API_PORT);
            pubNub = new PubNubServer();
            pubNub.start(PUBNUB_PORT);
            twitter = new TwitterServer(Path.of("stubs/data/tweets.json"));
            twitter.start(TWITTER_PORT);
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(PUBNUB_PORT));
        }
    }
}
