// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fish-pond water monitoring: the pond keepers and ponds of a resource, the latest reading of
 * a pond, its rows between two times and its curves. Data: "fish_users" and "fish_ponds" of
 * data/ponds.json.
 *
 * <p>Readings are a pure function of (pond profile, time), like {@link Readings}: a seasonal and
 * daily shape plus a hash-based wobble per day and per reading. Two instruments per pond: the probe
 * ("cg": RJY dissolved oxygen, SW water temperature, PH) reads every 15 minutes at the slot start;
 * the analyser ("dl": AD ammonia nitrogen, YXSY nitrite, ZL total phosphorus, ZD total nitrogen,
 * GMSJ permanganate index) every 2 hours at even hours. A row (and the latest reading) is one probe
 * time with the analyser's latest reading at or before it. Nothing later than now is served.
 */
public final class FishEndpoints {

    public static final String[] CG = {"RJY", "SW", "PH"};
    public static final String[] DL = {"AD", "YXSY", "ZL", "ZD", "GMSJ"};
    private static final int DL_HOURS = 2;

    private FishEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Aonline/getsub_fish", FishEndpoints::keepers);
        routes.put("rest/fish/Realtime_data", FishEndpoints::realtime);
        routes.put("rest/fish/History_data", FishEndpoints::history);
        routes.put("rest/fish/Moniterdata", FishEndpoints::curves);
    }

    // ------------------------------------------------------------------ endpoints

    /** userid (the resource), name → [{resourceid, name, sonlist:[{resourceid, name, resource_type_id, companyid}]}]. */
    private static Object keepers(Params p) {
        Data data = Data.get();
        List<JsonObject> users = data.all("fish_users", "owner", p.get("userid", ""));
        if (users.isEmpty()) return StubServer.fail("0", "该用户下没有养殖户");
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("resourceid", Data.str(u, "id"));
            o.addProperty("name", Data.str(u, "name"));
            JsonArray sons = new JsonArray();
            for (JsonObject pond : data.all("fish_ponds", "user", Data.str(u, "id"))) {
                JsonObject s = new JsonObject();
                s.addProperty("resourceid", Data.str(pond, "id"));
                s.addProperty("name", Data.str(pond, "name"));
                s.addProperty("resource_type_id", Data.str(pond, "resource_type_id"));
                s.addProperty("companyid", Data.str(u, "id"));
                sons.add(s);
            }
            o.add("sonlist", sons);
            out.add(o);
        }
        return StubServer.ok(out);
    }

    /** resource_id → the latest reading {RJY..GMSJ, cgtime, dltime}. */
    private static Object realtime(Params p) {
        String pond = p.get("resource_id", "");
        if (Data.get().one("fish_ponds", "id", pond) == null) return StubServer.fail("0", "没有该监测点");
        return StubServer.ok(latest(pond));
    }

    /** resource_id, starttime, endtime ("yyyy-MM-dd HH:mm:ss") → the rows between them, oldest first. */
    private static Object history(Params p) {
        String pond = p.get("resource_id", "");
        if (Data.get().one("fish_ponds", "id", pond) == null) return StubServer.fail("0", "没有该监测点");
        LocalDateTime from = parse(p.get("starttime")), to = parse(p.get("endtime"));
        if (from == null || to == null) return StubServer.fail("0", "时间格式错误");
        return StubServer.ok(rows(pond, from, to));
    }

    /**
     * resource_id, starttime, endtime → {"cgtime":[..], "RJY":[..], "SW":[..], "PH":[..],
     * "dltime":[..], "AD":[..], "YXSY":[..], "ZL":[..], "ZD":[..], "GMSJ":[..]}: each instrument's
     * readings in the range, as numbers.
     */
    private static Object curves(Params p) {
        String pond = p.get("resource_id", "");
        if (Data.get().one("fish_ponds", "id", pond) == null) return StubServer.fail("0", "没有该监测点");
        LocalDateTime from = parse(p.get("starttime")), to = parse(p.get("endtime"));
        if (from == null || to == null) return StubServer.fail("0", "时间格式错误");
        return StubServer.ok(curves(pond, from, to));
    }

    // ------------------------------------------------------------------ for the endpoints and tests

    /** The latest reading of a pond: the last probe slot up to now. */
    public static JsonObject latest(String pond) {
        return row(pond, Readings.now());
    }

    /** The reading shown for a probe time t (a slot start): strings as served. */
    public static JsonObject row(String pond, LocalDateTime t) {
        JsonObject profile = profile(pond);
        LocalDateTime d = dlTime(t);
        double[] cg = cg(profile, t), dl = dl(profile, d);
        JsonObject o = new JsonObject();
        for (int i = 0; i < CG.length; i++) o.addProperty(CG[i], format(CG[i], cg[i]));
        for (int i = 0; i < DL.length; i++) o.addProperty(DL[i], format(DL[i], dl[i]));
        o.addProperty("cgtime", StubServer.TIME.format(t));
        o.addProperty("dltime", StubServer.TIME.format(d));
        return o;
    }

    /** The rows of the probe times in [from, to] (not later than now), oldest first. */
    public static List<JsonObject> rows(String pond, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> out = new ArrayList<>();
        for (LocalDateTime t : probeTimes(from, to)) out.add(row(pond, t));
        return out;
    }

    /** The curves of [from, to] (not later than now): each instrument's times and values. */
    public static JsonObject curves(String pond, LocalDateTime from, LocalDateTime to) {
        JsonObject profile = profile(pond);
        JsonObject o = new JsonObject();
        JsonArray cgTimes = new JsonArray();
        JsonArray[] cg = arrays(CG.length);
        for (LocalDateTime t : probeTimes(from, to)) {
            cgTimes.add(StubServer.TIME.format(t));
            double[] v = cg(profile, t);
            for (int i = 0; i < CG.length; i++) cg[i].add(Double.parseDouble(format(CG[i], v[i])));
        }
        JsonArray dlTimes = new JsonArray();
        JsonArray[] dl = arrays(DL.length);
        LocalDateTime end = min(to, LocalDateTime.now());
        LocalDateTime t = dlTime(from);
        if (t.isBefore(from)) t = t.plusHours(DL_HOURS);
        for (; !t.isAfter(end); t = t.plusHours(DL_HOURS)) {
            dlTimes.add(StubServer.TIME.format(t));
            double[] v = dl(profile, t);
            for (int i = 0; i < DL.length; i++) dl[i].add(Double.parseDouble(format(DL[i], v[i])));
        }
        o.add("cgtime", cgTimes);
        for (int i = 0; i < CG.length; i++) o.add(CG[i], cg[i]);
        o.add("dltime", dlTimes);
        for (int i = 0; i < DL.length; i++) o.add(DL[i], dl[i]);
        return o;
    }

    // ------------------------------------------------------------------ model

    private static JsonObject profile(String pond) {
        JsonObject p = Data.get().one("fish_ponds", "id", pond);
        if (p == null) throw new IllegalArgumentException("no pond " + pond);
        return p.getAsJsonObject("profile");
    }

    /** Probe slot starts in [from, to], none later than now. */
    private static List<LocalDateTime> probeTimes(LocalDateTime from, LocalDateTime to) {
        List<LocalDateTime> out = new ArrayList<>();
        LocalDateTime end = min(to, LocalDateTime.now());
        LocalDateTime t = Readings.floor(from);
        if (t.isBefore(from)) t = t.plusMinutes(Readings.SLOT_MINUTES);
        for (; !t.isAfter(end); t = t.plusMinutes(Readings.SLOT_MINUTES)) out.add(t);
        return out;
    }

    /** The analyser's reading time at or before t. */
    private static LocalDateTime dlTime(LocalDateTime t) {
        LocalDateTime h = t.truncatedTo(ChronoUnit.HOURS);
        return h.withHour(h.getHour() - h.getHour() % DL_HOURS);
    }

    /** {RJY, SW, PH} at a probe time. */
    private static double[] cg(JsonObject p, LocalDateTime t) {
        long seed = (long) Data.num(p, "seed", 0);
        long day = t.toLocalDate().toEpochDay(), key = key(t);
        double doy = t.getDayOfYear(), h = t.getHour() + t.getMinute() / 60.0;
        double sun = Math.cos(2 * Math.PI * (h - 15.5) / 24);   // photosynthesis: highest mid-afternoon
        double sw = 18 + 10 * Math.cos(2 * Math.PI * (doy - 215) / 365.25)
                + 1.3 * Math.cos(2 * Math.PI * (h - 16) / 24) + Data.num(p, "temp_offset", 0)
                + 1.5 * (Readings.hash(seed ^ 1, day) - 0.5) + 0.2 * (Readings.hash(seed ^ 2, key) - 0.5);
        double rjy = clamp(Data.num(p, "do_mean", 7) - 0.12 * (sw - 20) + Data.num(p, "do_swing", 2) * sun
                + 0.6 * (Readings.hash(seed ^ 3, day) - 0.5) + 0.3 * (Readings.hash(seed ^ 4, key) - 0.5), 1.5, 15);
        double ph = clamp(Data.num(p, "ph_mean", 7.8) + Data.num(p, "ph_swing", 0.3) * sun
                + 0.1 * (Readings.hash(seed ^ 5, day) - 0.5) + 0.05 * (Readings.hash(seed ^ 6, key) - 0.5), 6, 9.5);
        return new double[]{rjy, sw, ph};
    }

    /** {AD, YXSY, ZL, ZD, GMSJ} at an analyser time: the profile's means, higher after night feeding. */
    private static double[] dl(JsonObject p, LocalDateTime t) {
        long seed = (long) Data.num(p, "seed", 0);
        long day = t.toLocalDate().toEpochDay(), key = key(t);
        double h = t.getHour();
        double[] out = new double[DL.length];
        for (int i = 0; i < DL.length; i++) {
            double mean = Data.num(p, DL[i].toLowerCase(Locale.ROOT), 0);
            out[i] = mean * (1 + 0.25 * Math.cos(2 * Math.PI * (h - 6) / 24))
                    * (0.8 + 0.4 * Readings.hash(seed ^ (20 + i), day))
                    * (1 + 0.1 * (Readings.hash(seed ^ (30 + i), key) - 0.5));
        }
        return out;
    }

    private static String format(String code, double v) {
        String pattern = "SW".equals(code) ? "%.1f" : "AD".equals(code) || "YXSY".equals(code) || "ZL".equals(code) ? "%.3f" : "%.2f";
        return String.format(Locale.US, pattern, v);
    }

    private static long key(LocalDateTime t) {
        return t.toLocalDate().toEpochDay() * 24 * 60 + t.getHour() * 60 + t.getMinute();
    }

    private static LocalDateTime parse(String s) {
        if (s == null) return null;
        try {
            return LocalDateTime.parse(s.trim(), StubServer.TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDateTime min(LocalDateTime a, LocalDateTime b) {
        return a.isBefore(b) ? a : b;
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static JsonArray[] arrays(int n) {
        JsonArray[] a = new JsonArray[n];
        for (int i = 0; i < n; i++) a[i] = new JsonArray();
        return a;
    }
}
