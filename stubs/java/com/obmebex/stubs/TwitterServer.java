package com.obmebex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Twitter's REST API 1.1 (stubs/), loaded from stubs/data/tweets.json (tweets per
 * screen name). It answers statuses/user_timeline.json for a screen_name, newest first, honouring
 * max_id and count (20 by default); an unknown screen name is Twitter's 404 error.
 */
public class TwitterServer extends StubServer {
    private final JsonObject timelines;

    public TwitterServer(Path dataFile) throws Exception {
        timelines = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    @Override
    protected JsonElement answer(Request request) {
        String screenName = request.param("screen_name");
        if (!String.join("/", request.path()).equals("1.1/statuses/user_timeline.json") || !timelines.has(screenName)) {
            throw new HttpError(404, "Sorry, that page does not exist.");
        }
        long maxId = request.params().containsKey("max_id") ? Long.parseLong(request.param("max_id")) : Long.MAX_VALUE;
        List<JsonObject> tweets = new ArrayList<>();
        for (JsonElement tweet : timelines.getAsJsonArray(screenName)) {
            if (tweet.getAsJsonObject().get("id").getAsLong() <= maxId) {
                tweets.add(tweet.getAsJsonObject());
            }
        }
        tweets.sort(Comparator.comparingLong((JsonObject tweet) -> tweet.get("id").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        tweets.stream().limit(request.intParam("count", 20)).forEach(page::add);
        return page;
    }
}
