package com.brarotra.dahe.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in office server: one parsed request. Fields come from the query string and from a
 * form-urlencoded or multipart body.
 */
public class Call {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final String path;
    private final State state;
    private final Map<String, List<String>> params = new HashMap<>();
    private final Map<String, List<byte[]>> files = new HashMap<>();
    String message = "操作成功";

    Call(HttpExchange exchange, String path, State state) throws IOException {
        this.path = path;
        this.state = state;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The route path, e.g. "rs/android/login". */
    public String path() {
        return path;
    }

    public State state() {
        return state;
    }

    /** The first value of a form or query field, or null when it was not sent. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    /** The multipart files sent under this name (empty when none). */
    public List<byte[]> files(String name) {
        return files.getOrDefault(name, Collections.emptyList());
    }

    /** The user of the {@code token} field; an unknown or missing token answers "9999" (forced logout). */
    public User user() throws Fail {
        User user = state.userByToken(param("token"));
        if (user == null) throw new Fail("9999", "您的账号已在其他设备登录，请重新登录");
        return user;
    }

    /** The resMsg of a success reply (the app shows it after some calls). */
    public void message(String msg) {
        message = msg;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] b = new byte[body.length + 2];          // a leading CRLF makes every delimiter alike
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= b.length && b[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(b, delimiter, start);
            int head = indexOf(b, headEnd, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, head + 4, next);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
            } else {
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile(";\\s*" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
