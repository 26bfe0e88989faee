// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data: stub-data.json from the classpath (plus the files its "include" names,
 * whose top-level sections are added to it), held as Gson objects and changed in place by POSTs.
 * Sections are top-level arrays of objects ("users", "companies", "stations", "devices",
 * "suggestions", ...) or objects ("tariff", "pv_prices"). Every id is a string.
 *
 * One copy per class loader: the server uses the copy of the loader that started it. A test in
 * another Robolectric sandbox gets a fresh copy from the file here, which is right for facts that
 * never change (devices, profiles) but does not see changes made through the server; for those
 * use {@link StubServer#state}.
 */
public final class Data {
    public static final String FILE = "stub-data.json";

    private static Data live;

    private final JsonObject root;

    private Data(JsonObject root) {
        this.root = root;
    }

    public static synchronized Data get() {
        if (live == null) live = new Data(load(FILE));
        return live;
    }

    /** Drops every change: the next get() reads the files again. */
    public static synchronized void reset() {
        live = null;
        Readings.clearCache();
    }

    private static JsonObject load(String name) {
        InputStream in = Data.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("not on the classpath: " + name);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            if (o.has("include")) {
                for (JsonElement f : o.getAsJsonArray("include")) {
                    for (Map.Entry<String, JsonElement> e : load(f.getAsString()).entrySet()) {
                        o.add(e.getKey(), e.getValue());
                    }
                }
            }
            return o;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level object section, e.g. "tariff". */
    public synchronized JsonObject object(String section) {
        return root.getAsJsonObject(section);
    }

    /** The items of a top-level array section whose fields equal the given name/value pairs. */
    public synchronized List<JsonObject> all(String section, String... pairs) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = root.has(section) ? root.getAsJsonArray(section) : new JsonArray();
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            boolean ok = true;
            for (int i = 0; i + 1 < pairs.length && ok; i += 2) {
                ok = pairs[i + 1].equals(str(o, pairs[i]));
            }
            if (ok) out.add(o);
        }
        return out;
    }

    /** The first matching item, or null. */
    public synchronized JsonObject one(String section, String... pairs) {
        List<JsonObject> l = all(section, pairs);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Appends an item to an array section, creating the section when needed. */
    public synchronized void add(String section, JsonObject item) {
        if (!root.has(section)) root.add(section, new JsonArray());
        root.getAsJsonArray(section).add(item);
    }

    public JsonObject user(String usercode) {
        return one("users", "usercode", usercode);
    }

    public JsonObject userById(String userId) {
        return one("users", "user_id", userId);
    }

    public JsonObject company(String id) {
        return one("companies", "id", id);
    }

    public JsonObject station(String id) {
        return one("stations", "id", id);
    }

    public JsonObject device(String id) {
        return one("devices", "id", id);
    }

    /** The user's companies in the order the user record lists them. */
    public synchronized List<JsonObject> companiesOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject u = userById(userId);
        if (u == null) return out;
        for (JsonElement c : u.getAsJsonArray("companies")) {
            JsonObject co = company(c.getAsString());
            if (co != null) out.add(co);
        }
        return out;
    }

    public List<JsonObject> stationsOf(String companyId) {
        return all("stations", "company", companyId);
    }

    /** The station's devices, all or of one kind (line, transformer, point, env, inverter). */
    public List<JsonObject> devicesOf(String stationId, String kind) {
        return kind == null ? all("devices", "station", stationId) : all("devices", "station", stationId, "kind", kind);
    }

    /** A field as a string ("" when missing or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A numeric field, or def when missing. */
    public static double num(JsonObject o, String field, double def) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }
}
