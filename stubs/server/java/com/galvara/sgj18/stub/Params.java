// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request: the query string and the form body (UTF-8, URL-decoded), merged;
 * a body value wins over a query value of the same name. A JSON object body gives its top-level
 * fields (non-strings as JSON text).
 */
public final class Params {
    private final String path;
    private final String base;
    private final String body;
    private final Map<String, String> values;

    Params(String path, String base, String body, Map<String, String> values) {
        this.path = path;
        this.base = base;
        this.body = body;
        this.values = Collections.unmodifiableMap(values);
    }

    /** The value, or null when the request has no such parameter. */
    public String get(String name) {
        return values.get(name);
    }

    /** The value, or def when it is missing or blank. */
    public String get(String name, String def) {
        String v = values.get(name);
        return v == null || v.trim().isEmpty() ? def : v;
    }

    public boolean has(String name) {
        return values.containsKey(name);
    }

    public Map<String, String> all() {
        return values;
    }

    /** The request path without its leading slash, e.g. "rest/mainpage/login_android". */
    public String path() {
        return path;
    }

    /** The server's own URL as the client reached it, ending with "/": for links in answers. */
    public String base() {
        return base;
    }

    /** The raw request body ("" when none). */
    public String body() {
        return body;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, String> newMap() {
        return new LinkedHashMap<>();
    }
}
