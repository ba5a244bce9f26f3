package com.obmebex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for PubNub's network (stubs/), for the real PubNub 3.7.10 SDK, whose traffic reaches it
 * through the JVM's http.proxyHost/http.proxyPort. Per subscribe key it keeps the messages
 * published on each channel, each with a 17-digit timetoken, and answers publish, subscribe (long
 * poll from a timetoken), history (count, reverse, start, end, include_token), time and presence
 * (leave, heartbeat) as the SDK asks for them.
 */
public class PubNubServer extends StubServer {
    private static final long LONG_POLL_MILLIS = 5000;

    private record Message(long timetoken, String channel, JsonElement payload) {
    }

    private final Map<String, List<Message>> messagesByKey = new HashMap<>();
    private long lastTimetoken;

    private synchronized long nextTimetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10000);
        return lastTimetoken;
    }

    private synchronized List<Message> messages(String subscribeKey) {
        return messagesByKey.computeIfAbsent(subscribeKey, key -> new ArrayList<>());
    }

    /** Publishes a message and answers [1, "Sent", timetoken]. */
    public synchronized JsonArray publish(String subscribeKey, String channel, JsonElement payload) {
        long timetoken = nextTimetoken();
        messages(subscribeKey).add(new Message(timetoken, channel, payload));
        notifyAll();
        JsonArray sent = new JsonArray();
        sent.add(1);
        sent.add("Sent");
        sent.add(String.valueOf(timetoken));
        return sent;
    }

    @Override
    protected JsonElement answer(Request request) throws Exception {
        String[] path = request.path();
        if (path[0].equals("publish")) {
            return publish(path[2], path[4], JsonParser.parseString(path[6]));
        } else if (path[0].equals("time")) {
            JsonArray now = new JsonArray();
            now.add(nextTimetoken());
            return now;
        } else if (path[0].equals("v2") && path[1].equals("subscribe")) {
            return subscribe(path[2], Arrays.asList(path[3].split(",")), Long.parseLong(request.param("tt")));
        } else if (path[0].equals("v2") && path[1].equals("history")) {
            return history(path[3], path[5], request);
        }
        JsonObject presence = new JsonObject();
        presence.addProperty("status", 200);
        presence.addProperty("message", "OK");
        presence.addProperty("service", "Presence");
        return presence;
    }

    /**
     * Timetoken 0 answers the current timetoken at once; any other waits until a message newer
     * than it is on one of the channels, or until the long poll ends.
     */
    private synchronized JsonObject subscribe(String subscribeKey, List<String> channels, long since)
            throws InterruptedException {
        List<Message> found = new ArrayList<>();
        long deadline = System.currentTimeMillis() + LONG_POLL_MILLIS;
        while (since != 0 && found.isEmpty() && System.currentTimeMillis() < deadline) {
            for (Message message : messages(subscribeKey)) {
                if (message.timetoken() > since && channels.contains(message.channel())) {
                    found.add(message);
                }
            }
            if (found.isEmpty()) {
                wait(Math.max(1, deadline - System.currentTimeMillis()));
            }
        }
        long timetoken = since == 0 ? nextTimetoken() : Math.max(since, lastTimetoken);
        JsonArray envelopes = new JsonArray();
        for (Message message : found) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("c", message.channel());
            envelope.add("d", message.payload());
            envelopes.add(envelope);
        }
        JsonObject region = new JsonObject();
        region.addProperty("t", String.valueOf(timetoken));
        region.addProperty("r", 1);
        JsonObject answer = new JsonObject();
        answer.add("t", region);
        answer.add("m", envelopes);
        return answer;
    }

    /**
     * The channel's messages older than start and not older than end: the newest count of them,
     * or the oldest with reverse, oldest first; answers [messages, first timetoken, last timetoken].
     */
    private synchronized JsonArray history(String subscribeKey, String channel, Request request) {
        long start = request.params().containsKey("start") ? Long.parseLong(request.param("start")) : Long.MAX_VALUE;
        long end = request.params().containsKey("end") ? Long.parseLong(request.param("end")) : 0;
        List<Message> range = new ArrayList<>();
        for (Message message : messages(subscribeKey)) {
            if (message.channel().equals(channel) && message.timetoken() < start && message.timetoken() >= end) {
                range.add(message);
            }
        }
        int count = Math.min(request.intParam("count", 100), range.size());
        range = Boolean.parseBoolean(request.param("reverse"))
                ? range.subList(0, count) : range.subList(range.size() - count, range.size());
        boolean withTimetokens = Boolean.parseBoolean(request.param("include_token"));
        JsonArray entries = new JsonArray();
        for (Message message : range) {
            if (withTimetokens) {
                JsonObject entry = new JsonObject();
                entry.add("message", message.payload());
                entry.addProperty("timetoken", message.timetoken());
                entries.add(entry);
            } else {
                entries.add(message.payload());
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(entries);
        answer.add(range.isEmpty() ? 0 : range.get(0).timetoken());
        answer.add(range.isEmpty() ? 0 : range.get(range.size() - 1).timetoken());
        return answer;
    }
}
