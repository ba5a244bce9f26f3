package com.obmebex.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in base (stubs/): a small HTTP server on this machine that answers each request with JSON.
 * A subclass gives the answer from the request's decoded path, its query and form parameters and
 * its body; an {@link HttpError} answers with that status.
 */
public abstract class StubServer {
    public static final Gson GSON = new Gson();
    private HttpServer server;

    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    protected record Request(String method, String[] path, Map<String, String> params, String body,
                             String token) {
        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int otherwise) {
            return params.containsKey(name) ? Integer.parseInt(params.get(name)) : otherwise;
        }
    }

    protected abstract JsonElement answer(Request request) throws Exception;

    /** Starts on the port unless a server of this JVM already serves it. */
    public synchronized void start(int port) throws IOException {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, getClass().getSimpleName());
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(decode(body));
            }
            String[] path = Arrays.stream(exchange.getRequestURI().getRawPath().split("/"))
                    .filter(part -> !part.isEmpty()).map(StubServer::urlDecode).toArray(String[]::new);
            reply = GSON.toJson(answer(new Request(exchange.getRequestMethod(), path, params, body,
                    exchange.getRequestHeaders().getFirst("Authorization"))));
        } catch (HttpError error) {
            status = error.status;
            reply = GSON.toJson(Map.of("error", error.getMessage()));
        } catch (Exception error) {
            status = 500;
            reply = GSON.toJson(Map.of("error", String.valueOf(error)));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                values.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** A path segment: '+' stands for itself there. */
    private static String urlDecode(String part) {
        return URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
