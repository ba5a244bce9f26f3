package com.obmebex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the event's REST API (stubs/), loaded from stubs/data/event-api.json. It keeps users
 * with passwords, session tokens, positions, invitations and friendships (each friendship is a chat
 * whose channel is "chat-AxB"), chat messages, the event's content, scores, coupons and surveys,
 * and answers every call of the app's SinnapseApi service under /api, the survey calls under
 * /surveys. Lists are paged 25 at a time.
 */
public class EventApiServer extends StubServer {
    private static final int PAGE = 25;
    private final JsonObject data;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, JsonArray> chatMessages = new HashMap<>();

    public EventApiServer(Path dataFile) throws Exception {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    @Override
    protected synchronized JsonElement answer(Request request) {
        if (request.path()[0].equals("surveys")) {
            return survey(request);
        }
        String[] path = Arrays.copyOfRange(request.path(), request.path()[1].equals("events") ? 3 : 1, request.path().length);
        // e.g. "GET people" for people/7, "POST login/facebook", "GET chats/messages" for chats/{channel}/messages
        String call = request.method() + " " + path[0] + (path.length == 3 ? "/" + path[2]
                : path.length == 2 && !path[1].matches("\\d+") ? "/" + path[1] : "");
        JsonObject body = request.body().startsWith("{") ? JsonParser.parseString(request.body()).getAsJsonObject() : new JsonObject();
        switch (call) {
            case "POST login":
                JsonObject user = find("users", u -> u.get("email").getAsString().equalsIgnoreCase(body.get("email").getAsString())
                        && u.get("password").getAsString().equals(body.get("password").getAsString()));
                return signIn(user, new JsonArray());
            case "POST login/facebook":
            case "POST login/linkedin":
                JsonObject login = find(path[1] + "Tokens", t -> t.get("accessToken").equals(body.get("accessToken")));
                JsonArray missing = new JsonArray();
                if (login != null && !login.has("user") && path[1].equals("facebook")) {
                    missing.add("fb_email");
                }
                return signIn(login != null && login.has("user") ? user(login.get("user").getAsInt()) : null, missing);
            case "POST users":
                if (find("users", u -> u.get("email").getAsString().equalsIgnoreCase(body.get("email").getAsString())) != null) {
                    return signIn(null, new JsonArray());
                }
                JsonObject added = body.deepCopy();
                added.addProperty("id", data.getAsJsonArray("users").size() + 1);
                data.getAsJsonArray("users").add(added);
                return signIn(added, null);
            case "POST password":
                return wrap("result", new JsonPrimitive(find("users", u -> u.get("email").getAsString().equalsIgnoreCase(body.get("email").getAsString())) != null));
            case "GET positions":
                return wrap("positions", data.get("positions"));
            case "GET speakers":
            case "GET sponsors":
            case "GET exhibitors":
            case "GET summaries":
                return path.length > 1 ? details(path[0], path[1])
                        : wrap(path[0].equals("exhibitors") ? "sponsors" : path[0], page(data.getAsJsonArray(path[0]), request.intParam("offset", 0)));
            case "GET sessions":
                return path.length > 1 ? details("sessions", path[1]) : wrap("venues", data.get("venues"));
            default:
                return signedIn(call, path, request, body);
        }
    }

    /** The calls that send a session token. */
    private JsonElement signedIn(String call, String[] path, Request request, JsonObject body) {
        JsonObject me = me(request);
        if (me == null) {
            throw new HttpError(401, "a valid session token is needed");
        }
        int myId = me.get("id").getAsInt();
        int skip = request.intParam("skip", 0);
        switch (call) {
            case "PUT users/position":
                me.add("position", find("positions", p -> p.get("id").equals(body.get("positionId"))));
                return wrap("success", new JsonPrimitive(true), "user", shown(me));
            case "PUT users/profile":
                for (String field : new String[]{"name", "phone", "function", "company", "nationality"}) {
                    me.add(field, body.get(field));
                }
                return wrap("success", new JsonPrimitive(true), "user", shown(me));
            case "GET people":
                if (path.length > 1) {
                    JsonArray person = people(myId, u -> u.get("id").getAsString().equals(path[1]));
                    if (person.isEmpty()) {
                        throw new HttpError(404, "no such person");
                    }
                    return wrap("person", person.get(0));
                }
                List<String> wanted = request.param("positions") == null ? null : Arrays.asList(request.param("positions").split(","));
                return wrap("persons", page(people(myId, u -> u.get("id").getAsInt() != myId && (wanted == null
                        || u.has("position") && u.get("position").isJsonObject()
                        && wanted.contains(u.getAsJsonObject("position").get("id").getAsString()))), skip));
            case "GET invitations":
                return wrap("persons", page(people(myId, u -> invitation(u.get("id").getAsInt(), myId) != null), skip));
            case "POST invitations":
                int other = body.get("id").getAsInt();
                boolean sent = other != myId && user(other) != null && !friends(myId, other) && invitation(myId, other) == null;
                if (sent) {
                    data.getAsJsonArray("invitations").add(pair("from", myId, "to", other));
                }
                return wrap("result", new JsonPrimitive(sent ? 1 : 0), "message", new JsonPrimitive(sent ? "Convite enviado" : "Convite não enviado"));
            case "POST invitations/accept":
            case "POST invitations/deny":
                JsonObject invitation = invitation(body.get("id").getAsInt(), myId);
                if (invitation != null) {
                    data.getAsJsonArray("invitations").remove(invitation);
                    if (call.endsWith("accept")) {
                        data.getAsJsonArray("friendships").add(pair("a", body.get("id").getAsInt(), "b", myId));
                    }
                }
                return wrap("result", new JsonPrimitive(invitation != null));
            case "GET friends":
                return wrap("persons", page(people(myId, u -> friends(myId, u.get("id").getAsInt())), skip));
            case "GET users/chats":
                JsonArray tokens = new JsonArray();
                for (JsonElement friend : people(myId, u -> friends(myId, u.get("id").getAsInt()))) {
                    tokens.add(wrap("chatToken", friend.getAsJsonObject().get("chatToken")));
                }
                return tokens;
            case "POST chats/messages":
                body.addProperty("receivedAt", System.currentTimeMillis());
                chat(body.get("channel").getAsString(), myId).add(body);
                return wrap("result", new JsonPrimitive(true));
            case "GET chats/messages":
                JsonArray messages = new JsonArray();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
                for (JsonElement element : chat(path[1], myId)) {
                    JsonObject saved = element.getAsJsonObject();
                    int sender = saved.get("senderID").getAsInt();
                    messages.add(wrap("isMine", new JsonPrimitive(sender == myId), "imageUrl", user(sender).get("imageUrl"),
                            "message", saved.get("text"), "date", new JsonPrimitive(format.format(new Date(saved.get("receivedAt").getAsLong())))));
                }
                return wrap("messages", page(messages, skip));
            case "GET search":
                return wrap("result", search(request.param("q").toLowerCase(Locale.ROOT)));
            case "GET coupons":
                JsonObject coupon = find("coupons", c -> c.get("speaker").getAsString().equals(request.param("speaker"))
                        && c.get("code").getAsString().equals(request.param("code")));
                if (coupon == null) {
                    throw new HttpError(404, "no such code for this speaker");
                }
                return wrap("coupom", coupon);
            case "GET speakers/score":
            case "POST speakers/score":
                JsonObject scores = data.getAsJsonObject("scores");
                if (!scores.has(path[1])) {
                    scores.add(path[1], new JsonArray());
                }
                if (call.startsWith("POST")) {
                    scores.getAsJsonArray(path[1]).add(body.get("evaluation"));
                }
                double sum = 0;
                for (JsonElement evaluation : scores.getAsJsonArray(path[1])) {
                    sum += evaluation.getAsInt();
                }
                int count = scores.getAsJsonArray(path[1]).size();
                return wrap("score", wrap("score", new JsonPrimitive(count == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / count))));
            default:
                throw new HttpError(404, "no such call: " + call);
        }
    }

    /** A speaker, exhibitor (or sponsor), summary or session by id. */
    private JsonObject details(String kind, String id) {
        JsonArray found = new JsonArray();
        for (String list : kind.equals("exhibitors") ? new String[]{"exhibitors", "sponsors"} : new String[]{kind}) {
            found.addAll(filter(list.equals("sessions") ? sessions() : data.getAsJsonArray(list), item -> item.get("id").getAsString().equals(id)));
        }
        if (found.isEmpty()) {
            throw new HttpError(404, "no such " + kind);
        }
        return wrap(Map.of("speakers", "speaker", "exhibitors", "exhibitor", "summaries", "summary", "sessions", "session").get(kind), found.get(0));
    }

    private JsonArray sessions() {
        JsonArray all = new JsonArray();
        for (JsonElement venue : data.getAsJsonArray("venues")) {
            all.addAll(venue.getAsJsonObject().getAsJsonArray("sessions"));
        }
        return all;
    }

    private JsonObject search(String query) {
        Predicate<JsonObject> matches = item -> item.entrySet().stream().anyMatch(field -> field.getValue().isJsonPrimitive()
                && field.getValue().getAsString().toLowerCase(Locale.ROOT).contains(query));
        JsonArray exhibitors = filter(data.getAsJsonArray("exhibitors"), matches);
        exhibitors.addAll(filter(data.getAsJsonArray("sponsors"), matches));
        JsonObject result = new JsonObject();
        result.add("speakers", filter(data.getAsJsonArray("speakers"), matches));
        result.add("exhibitors", exhibitors);
        result.add("summaries", filter(data.getAsJsonArray("summaries"), matches));
        result.add("sessions", filter(sessions(), matches));
        return result;
    }

    /** The survey calls: the surveys a user has not answered yet, and an answer recorded. */
    private JsonElement survey(Request request) {
        if (me(request) == null) {
            throw new HttpError(401, "a valid session token is needed");
        }
        String user = request.param("user");
        JsonObject answered = data.getAsJsonObject("surveyAnswers");
        if ("sur-available".equals(request.param("action"))) {
            return wrap("surveys", filter(data.getAsJsonArray("surveys"), s -> !answered.has(user + "/" + s.get("id").getAsString())));
        }
        String survey = request.param("survey");
        if (find("surveys", s -> s.get("id").getAsString().equals(survey)) == null) {
            throw new HttpError(404, "no such survey");
        }
        answered.add(user + "/" + survey, JsonParser.parseString(request.param("answers")));
        return wrap("answer", new JsonPrimitive("Resposta registrada"));
    }

    /** Signs the user in with a new session token, or answers the fields still missing. */
    private JsonObject signIn(JsonObject user, JsonArray missingFields) {
        if (user == null) {
            return wrap("success", new JsonPrimitive(false), "missingFields", missingFields);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsInt());
        return wrap("success", new JsonPrimitive(true), "user", shown(user), "token", new JsonPrimitive(token));
    }

    private static JsonObject shown(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        return shown;
    }

    private JsonObject me(Request request) {
        Integer id = request.token() == null ? null : sessions.get(request.token());
        return id == null ? null : user(id);
    }

    private JsonObject user(int id) {
        return find("users", u -> u.get("id").getAsInt() == id);
    }

    /** Other users as the people calls show them, with the channel of my chat with each. */
    private JsonArray people(int myId, Predicate<JsonObject> which) {
        JsonArray people = new JsonArray();
        for (JsonElement element : filter(data.getAsJsonArray("users"), which)) {
            JsonObject user = element.getAsJsonObject();
            int id = user.get("id").getAsInt();
            JsonObject person = new JsonObject();
            person.addProperty("id", id);
            person.add("name", user.get("name"));
            person.add("email", user.get("email"));
            person.add("phone", user.get("phone"));
            person.add("photoPath", user.get("imageUrl"));
            person.addProperty("chatToken", "chat-" + Math.min(id, myId) + "x" + Math.max(id, myId));
            people.add(person);
        }
        return people;
    }

    /** The messages kept for one of my chats. */
    private JsonArray chat(String channel, int myId) {
        if (!channel.matches("chat-(" + myId + "x\\d+|\\d+x" + myId + ")")) {
            throw new HttpError(403, "not a chat of this user");
        }
        return chatMessages.computeIfAbsent(channel, key -> new JsonArray());
    }

    private boolean friends(int a, int b) {
        return find("friendships", f -> f.get("a").getAsInt() == a && f.get("b").getAsInt() == b
                || f.get("a").getAsInt() == b && f.get("b").getAsInt() == a) != null;
    }

    private JsonObject invitation(int from, int to) {
        return find("invitations", i -> i.get("from").getAsInt() == from && i.get("to").getAsInt() == to);
    }

    private static JsonObject pair(String first, int a, String second, int b) {
        JsonObject pair = new JsonObject();
        pair.addProperty(first, a);
        pair.addProperty(second, b);
        return pair;
    }

    private JsonObject find(String list, Predicate<JsonObject> which) {
        JsonArray found = filter(data.getAsJsonArray(list), which);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> which) {
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            if (which.test(item.getAsJsonObject())) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static JsonArray page(JsonArray items, int skip) {
        JsonArray page = new JsonArray();
        for (int i = skip; i < Math.min(items.size(), skip + PAGE); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** An object of the given names and values, in pairs. */
    private static JsonObject wrap(Object... namesAndValues) {
        JsonObject wrapped = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            wrapped.add((String) namesAndValues[i], (JsonElement) namesAndValues[i + 1]);
        }
        return wrapped;
    }
}
