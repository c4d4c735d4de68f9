// Stand-in for the real backend, for tests and the start command: one request as it reached the
// stand-in (method, path, query, headers, body). Tests get these back from StubBackend.requestsTo.
package stubs.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class StubRequest {
    private final String method;
    private final String path;
    private final String query;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final long receivedAt;

    StubRequest(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = query == null ? "" : query;
        Map<String, List<String>> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            h.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
        }
        this.headers = Collections.unmodifiableMap(h);
        this.body = body;
        this.receivedAt = System.currentTimeMillis();
    }

    public String method() {
        return method;
    }

    /** The path without the query, e.g. "/live/3/index.m3u8". */
    public String path() {
        return path;
    }

    /** The raw query without '?', or "". */
    public String query() {
        return query;
    }

    /** The first value of the header (name in any case), or null. */
    public String header(String name) {
        List<String> v = headers.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public long receivedAt() {
        return receivedAt;
    }

    boolean is(String m) {
        return method.equals(m);
    }

    /** The value of a cookie from the Cookie headers, or null. */
    public String cookie(String name) {
        List<String> v = headers.get("Cookie");
        if (v == null) return null;
        for (String line : v) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    long queryLong(String name, long def) {
        return toLong(first(decode(query), name), def);
    }

    /** The form fields of an application/x-www-form-urlencoded body, each with all its values. */
    public Map<String, List<String>> form() {
        return decode(body());
    }

    /** The body as a JSON object, or null when it is not one. */
    JSONObject json() {
        try {
            return new JSONObject(body());
        } catch (JSONException e) {
            return null;
        }
    }

    static Map<String, List<String>> decode(String s) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static String first(Map<String, List<String>> m, String name) {
        List<String> v = m.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static long toLong(String s, long def) {
        if (s == null) return def;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + (query.isEmpty() ? "" : "?" + query);
    }
}
