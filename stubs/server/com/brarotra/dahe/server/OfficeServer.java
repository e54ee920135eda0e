package com.brarotra.dahe.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the office server the app talks to (the real one can't be had here): plain HTTP on
 * 127.0.0.1 with in-memory state seeded from seed.json. The app reaches it with the system property
 * {@code oa.server} set to {@link #url()}, so ServerURL becomes {@code <url()>OA/}. Calls under
 * {@code /OA/} go to the route table and answer {@code {"resCode":"0000","resMsg":"..","data":{..}}};
 * other hosts' calls registered as "/path" (the weather) answer their own body; any other GET is
 * served from the file store. Start by hand: {@code main(port)}, default 8080.
 */
public class OfficeServer {
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private State state;

    private OfficeServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        reset();
        StartApi.register(this);
        MineApi.register(this);
        ContactApi.register(this);
        DailyApi.register(this);
        HomeApi.register(this);
        CarApi.register(this);
        MeetingApi.register(this);
        FlowApi.register(this);
    }

    /** Starts a server on the port (0 = any free port). */
    public static OfficeServer start(int port) {
        try {
            OfficeServer server = new OfficeServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        OfficeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Office stand-in server at " + server.url() + " (app setting: -Doa.server=" + server.url() + ")");
    }

    /** e.g. "http://127.0.0.1:8080/", the value of the app's oa.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops all changes: sessions, codes, stored files and each area's data start again from the seed. */
    public synchronized void reset() {
        state = new State();
    }

    public synchronized State state() {
        return state;
    }

    /**
     * Registers an endpoint; path is what follows the app's ServerURL, e.g. "rs/android/login", or
     * "/" + the path of another host's call that the app's oa.server setting sends here.
     */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) throw new IllegalStateException("route registered twice: " + path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            // Routes under OA/ are named by the part after ServerURL; others (another host the app names) by "/" + path.
            String route = path.startsWith("OA/") ? path.substring(3) : "/" + path;
            Handler handler = routes.get(route);
            if (handler == null) {
                byte[] file = state().file(path);
                send(exchange, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            synchronized (this) {
                Call call = new Call(exchange, route, state);
                try {
                    Object data = handler.handle(call);
                    if (data instanceof byte[]) {
                        send(exchange, 200, contentType(path), (byte[]) data);
                        return;
                    }
                    reply.put("resCode", "0000");
                    reply.put("resMsg", call.message);
                    if (data != null) reply.put("data", data);
                } catch (Fail f) {
                    reply.put("resCode", f.code);
                    reply.put("resMsg", f.getMessage());
                }
            }
            System.out.println("[office server] " + path + " -> " + reply.get("resCode"));
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        switch (path.substring(path.lastIndexOf('.') + 1).toLowerCase()) {
            case "apk": return "application/vnd.android.package-archive";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "pdf": return "application/pdf";
            case "json": return "application/json; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }
}
