package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Power quality (J16-J20, C2): the station's device tree, max/min per month/day/hour and the
 * voltage deviation from the nominal line voltage of power_quality.json. (The statistics of a
 * period, GetEnergy_ST2, and a day's readings, GetEnergy_SS, are in MonitorPointEndpoints.)
 *
 * <p>seltime: "yyyyMMdd" (or "yyyy-MM-dd") a day, "yyyyMM" a month, "yyyy" a year. Statistics take
 * the 15-minute readings of the period up to now ({@link Readings#stats}); a part of a period that
 * lies after now has no readings and answers "-". Numbers are sent as strings with two decimals,
 * times as "yyyy-MM-dd HH:mm:ss".
 */
final class PowerQualityEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int STEP = Readings.SLOT_MINUTES;

    private PowerQualityEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/devtree/loadtree_by_subid", PowerQualityEndpoints::tree);
        routes.put("rest/EHChartService/mul_curve_max_min", PowerQualityEndpoints::maxMin);
        routes.put("rest/EHChartService/vol_off_app", PowerQualityEndpoints::volOff);
        routes.put("rest/ElectricST/GetVoltage_ST2", PowerQualityEndpoints::volOffTable);
    }

    // ------------------------------------------------------------------ tree

    /**
     * devId (a station), typeId → {"code":"1","msg":[station]}: the station (sub_data_type = typeId,
     * not pickable) over its measured devices (EXPAND_TYPE "2", sub_data_type = type_id, tdata =
     * id). A line holds the transformers it feeds, a transformer its two sides, a summing point
     * its branches; env sensors are left out.
     */
    private static Object tree(Params p) {
        Data data = Data.get();
        JsonObject st = data.station(p.get("devId", ""));
        if (st == null) return StubServer.fail("0", "没有该变电站");
        String stationId = Data.str(st, "id");
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject d : data.devicesOf(stationId, null)) {
            if (!"env".equals(Data.str(d, "kind"))) devices.add(d);
        }
        Set<String> under = new HashSet<>();
        for (JsonObject d : devices) under.addAll(childIds(data, d));
        JsonArray children = new JsonArray();
        for (JsonObject d : devices) {
            if (!under.contains(Data.str(d, "id"))) children.add(node(data, d, stationId));
        }
        JsonObject root = item(Data.str(st, "name"), stationId, "", p.get("typeId", "526"), "1", "station");
        root.add("children", children);
        root.addProperty("leaf", children.size() == 0);
        JsonArray msg = new JsonArray();
        msg.add(root);
        return StubServer.ok(msg);
    }

    private static JsonObject node(Data data, JsonObject d, String father) {
        String id = Data.str(d, "id");
        JsonObject o = item(Data.str(d, "name"), id, father, Data.str(d, "type_id"), "2", Data.str(d, "kind"));
        JsonArray children = new JsonArray();
        for (String c : childIds(data, d)) children.add(node(data, data.device(c), id));
        o.add("children", children);
        o.addProperty("leaf", children.size() == 0);
        return o;
    }

    private static JsonObject item(String text, String id, String father, String type, String expand, String kind) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("tdata", id);
        o.addProperty("tfatherdata", father);
        o.addProperty("sub_data_type", type);
        o.addProperty("EXPAND_TYPE", expand);
        o.addProperty("node_type", kind);
        o.addProperty("checked", "false");
        return o;
    }

    /** A transformer: its sides; a summing device: its branches, a transformer's high side replaced by the transformer. */
    private static List<String> childIds(Data data, JsonObject d) {
        List<String> out = new ArrayList<>();
        if ("transformer".equals(Data.str(d, "kind")) && d.has("near")) {
            for (JsonElement e : d.getAsJsonArray("near")) out.add(e.getAsString());
            return out;
        }
        JsonObject prof = d.has("profile") ? d.getAsJsonObject("profile") : new JsonObject();
        if (!prof.has("sum")) return out;
        for (JsonElement e : prof.getAsJsonArray("sum")) {
            String id = e.getAsString();
            JsonObject feeds = null;
            for (JsonObject t : data.devicesOf(Data.str(d, "station"), "transformer")) {
                if (t.has("near") && id.equals(t.getAsJsonArray("near").get(0).getAsString())) feeds = t;
            }
            out.add(feeds == null ? id : Data.str(feeds, "id"));
        }
        return out;
    }

    // ------------------------------------------------------------------ max/min and statistics

    /**
     * resource_id, stdcodes ("a,b,..."), seltime (year: per month, month: per day, day: per hour)
     * → {"code":"1","msg":{"series":[max of each code..., min of each code...]}}, each
     * {"name","data":[..]}.
     */
    private static Object maxMin(Params p) {
        String id = p.get("resource_id", "");
        String[] codes = codes(p.get("stdcodes", ""));
        Period per = Period.of(p.get("seltime", ""));
        JsonArray maxes = new JsonArray(), mins = new JsonArray();
        for (String code : codes) {
            JsonArray max = new JsonArray(), min = new JsonArray();
            for (LocalDateTime[] b : per.parts()) {
                Readings.Stats s = stats(id, code, b[0], b[1]);
                max.add(s == null ? "-" : num(s.max));
                min.add(s == null ? "-" : num(s.min));
            }
            maxes.add(series(code + "最大值", max));
            mins.add(series(code + "最小值", min));
        }
        maxes.addAll(mins);
        JsonObject msg = new JsonObject();
        msg.add("series", maxes);
        return StubServer.ok(msg);
    }

    /** dev_id, stdcodes, seltime → {"code":"1","msg":[{stdcode, maxavg, max_time, minavg, min_time, avg}]} in code order. */

    /** dev_id, std_codes, seltime → as GetEnergy_ST2, of the deviation (%) from the nominal line voltage. */
    private static Object volOffTable(Params p) {
        return statsOf(p.get("dev_id", ""), codes(p.get("std_codes", "")), p.get("seltime", ""), true);
    }

    private static Object statsOf(String id, String[] codes, String seltime, boolean deviation) {
        Period per = Period.of(seltime);
        JsonArray msg = new JsonArray();
        for (String code : codes) {
            Readings.Stats s = stats(id, code, per.from, per.to);
            JsonObject o = new JsonObject();
            o.addProperty("stdcode", code);
            o.addProperty("maxavg", s == null ? "-" : num(deviation ? deviation(s.max) : s.max));
            o.addProperty("max_time", s == null ? "-" : TIME.format(s.maxTime));
            o.addProperty("minavg", s == null ? "-" : num(deviation ? deviation(s.min) : s.min));
            o.addProperty("min_time", s == null ? "-" : TIME.format(s.minTime));
            o.addProperty("avg", s == null ? "-" : num(deviation ? deviation(s.avg) : s.avg));
            msg.add(o);
        }
        return StubServer.ok(msg);
    }

    // ------------------------------------------------------------------ curves


    /**
     * dev_id, stdcodes (line voltages), seltime → {"code":"1","msg":{"series":[{"name","data"}]}}:
     * the deviation (%) at each hour 0:00..24:00 of a day, or its mean per day of a month / month
     * of a year.
     */
    private static Object volOff(Params p) {
        String id = p.get("dev_id", "");
        Period per = Period.of(p.get("seltime", ""));
        JsonArray out = new JsonArray();
        for (String code : codes(p.get("stdcodes", ""))) {
            JsonArray data = new JsonArray();
            if (per.kind == 8) {
                for (int h = 0; h <= 24; h++) {
                    Double v = value(id, code, per.from.plusHours(h));
                    data.add(v == null ? "-" : num(deviation(v)));
                }
            } else {
                for (LocalDateTime[] b : per.parts()) {
                    Readings.Stats s = stats(id, code, b[0], b[1]);
                    data.add(s == null ? "-" : num(deviation(s.avg)));
                }
            }
            out.add(series(code, data));
        }
        JsonObject msg = new JsonObject();
        msg.add("series", out);
        return StubServer.ok(msg);
    }

    // ------------------------------------------------------------------ helpers

    /** Deviation (%) of a line voltage from the nominal one. */
    static double deviation(double u) {
        double un = Data.num(Data.get().object("power_quality"), "nominal_line_voltage", 380);
        return (u - un) / un * 100;
    }

    /** The reading, or null when it lies after now or the device/quantity has none. */
    private static Double value(String id, String code, LocalDateTime t) {
        if (t.isAfter(Readings.now())) return null;
        try {
            return Readings.value(id, code, t);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Readings.stats of [from, to) cut at now, or null when there is no reading in it. */
    private static Readings.Stats stats(String id, String code, LocalDateTime from, LocalDateTime to) {
        LocalDateTime end = Readings.now().plusMinutes(STEP);
        if (to.isAfter(end)) to = end;
        try {
            Readings.Stats s = Readings.stats(id, code, from, to, STEP);
            return s.count == 0 ? null : s;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String num(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String[] codes(String s) {
        return s.trim().isEmpty() ? new String[0] : s.trim().split("\\s*,\\s*");
    }

    private static JsonObject series(String name, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("data", data);
        return o;
    }

    /** A day, month or year from seltime (its digits: 8, 6 or 4). */
    static final class Period {
        final int kind;
        final LocalDateTime from, to;

        private Period(int kind, LocalDateTime from, LocalDateTime to) {
            this.kind = kind;
            this.from = from;
            this.to = to;
        }

        static Period of(String seltime) {
            String d = seltime.replaceAll("\\D", "");
            int y = d.length() >= 4 ? Integer.parseInt(d.substring(0, 4)) : 0;
            switch (d.length()) {
                case 8: {
                    LocalDateTime a = LocalDate.of(y, Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8))).atStartOfDay();
                    return new Period(8, a, a.plusDays(1));
                }
                case 6: {
                    LocalDateTime a = LocalDate.of(y, Integer.parseInt(d.substring(4, 6)), 1).atStartOfDay();
                    return new Period(6, a, a.plusMonths(1));
                }
                case 4: {
                    LocalDateTime a = LocalDate.of(y, 1, 1).atStartOfDay();
                    return new Period(4, a, a.plusYears(1));
                }
                default:
                    throw new IllegalArgumentException("seltime " + seltime);
            }
        }

        LocalDate day() {
            if (kind != 8) throw new IllegalArgumentException("not a day: " + from);
            return from.toLocalDate();
        }

        /** The hours of a day, days of a month or months of a year, as [from, to). */
        List<LocalDateTime[]> parts() {
            List<LocalDateTime[]> out = new ArrayList<>();
            for (LocalDateTime t = from; t.isBefore(to); ) {
                LocalDateTime n = kind == 8 ? t.plusHours(1) : kind == 6 ? t.plusDays(1) : t.plusMonths(1);
                out.add(new LocalDateTime[]{t, n});
                t = n;
            }
            return out;
        }
    }
}
