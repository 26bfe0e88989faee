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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Load, energy, power factor and maximum demand (J08-J11), and the device lists and reading paths
 * that other screens share: transformers ({@code getTransforMsg}), incoming lines
 * ({@code getdevice}), statistics ({@code GetEnergy_ST2}), day/month/year series
 * ({@code GetEnergy_DMY}, {@code single_day_yes}, {@code mul_curve_day}, {@code GetDD_SS}), energy
 * with its peak/valley/flat split and charge ({@code GetDD_charge}, {@code GetDD_chargeTa}), the
 * transformer load ({@code GetTrans_ST}) and the monthly maximum demand ({@code getzdxl_year}).
 *
 * <p>Everything is computed from {@link Readings} for any device, station or company id and any
 * quantity code ("P", "cos", "AIWD", "THDUa", ...). The period is given by {@code seltime}: its
 * digits "yyyyMMdd" (a day), "yyyyMM" (a month) or "yyyy" (a year). Readings exist up to
 * {@link Readings#now()}: later slots have none, so a later hour/day/month shows "-" and the
 * figures of the current period cover the slots up to now. Statistics run over the 15-minute
 * slots; curve points are hourly means, day and month points daily and monthly means; energy
 * codes (ZXYGDD, ZFDL) give sums of energy instead. Values are strings with four decimals
 * ({@link #num}), times "yyyy-MM-dd HH:mm:ss".
 */
public final class PowerEnergyEndpoints {

    /** Quantity codes that are energies: their series are sums, not means. */
    private static final List<String> ENERGY_CODES = Arrays.asList("ZXYGDD", "ZFDL");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PowerEnergyEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Aonline/getTransforMsg", PowerEnergyEndpoints::transformers);
        routes.put("rest/Aonline/getdevice", PowerEnergyEndpoints::devices);
        routes.put("rest/ElectricST/GetTrans_ST", PowerEnergyEndpoints::transformerLoad);
        routes.put("rest/Appsgj/GetEnergy_ST2", PowerEnergyEndpoints::statistics);
        routes.put("rest/Aonline/GetEnergy_DMY", PowerEnergyEndpoints::dmy);
        routes.put("rest/EHChartService_Phone/single_day_yes", PowerEnergyEndpoints::dayAndDayBefore);
        routes.put("rest/EHChartService/mul_curve_day", PowerEnergyEndpoints::dayCurves);
        routes.put("rest/ElectricST/GetDD_SS", PowerEnergyEndpoints::energySeries);
        routes.put("rest/ElectricST/GetDD_charge", PowerEnergyEndpoints::charge);
        routes.put("rest/ElectricST/GetDD_chargeTa", PowerEnergyEndpoints::chargeTable);
        routes.put("rest/Appsgj/getzdxl_year", PowerEnergyEndpoints::maxDemandYear);
    }

    // ------------------------------------------------------------------ public helpers (tests too)

    /** A value as the answers carry it: four decimals, half up. */
    public static String num(double v) {
        return BigDecimal.valueOf(v).setScale(4, RoundingMode.HALF_UP).toPlainString();
    }

    /** The first time after the last reading: periods are cut there. */
    public static LocalDateTime readingsEnd() {
        return Readings.now().plusMinutes(Readings.SLOT_MINUTES);
    }

    /** [from, to) of a seltime ("yyyyMMdd", "yyyyMM" or "yyyy", separators ignored). */
    public static LocalDateTime[] period(String seltime) {
        try {
            return parsePeriod(seltime == null ? "" : seltime.replaceAll("\\D", ""));
        } catch (java.time.DateTimeException e) {
            throw new IllegalArgumentException("bad seltime " + seltime);
        }
    }

    private static LocalDateTime[] parsePeriod(String d) {
        if (d.length() >= 8) {
            LocalDateTime a = LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)),
                    Integer.parseInt(d.substring(6, 8))).atStartOfDay();
            return new LocalDateTime[]{a, a.plusDays(1)};
        } else if (d.length() == 6) {
            LocalDateTime a = LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), 1).atStartOfDay();
            return new LocalDateTime[]{a, a.plusMonths(1)};
        } else if (d.length() == 4) {
            LocalDateTime a = LocalDate.of(Integer.parseInt(d), 1, 1).atStartOfDay();
            return new LocalDateTime[]{a, a.plusYears(1)};
        }
        throw new IllegalArgumentException("bad seltime " + d);
    }

    /** Max, min and mean of a quantity over the slots of [from, to) that have readings. */
    public static Readings.Stats stats(String id, String code, LocalDateTime from, LocalDateTime to) {
        return Readings.stats(id, code, from, min(to, readingsEnd()), Readings.SLOT_MINUTES);
    }

    /** Energy of [from, to) up to the last reading. */
    public static Readings.Energy energy(String id, LocalDateTime from, LocalDateTime to) {
        LocalDateTime end = min(to, readingsEnd());
        return Readings.energy(id, from, end.isBefore(from) ? from : end);
    }

    /** One point of a series: the mean (energy codes: the energy) of [from, to), "-" without readings. */
    public static String point(String id, String code, LocalDateTime from, LocalDateTime to) {
        if (!from.isBefore(readingsEnd())) return "-";
        if (ENERGY_CODES.contains(code)) return num(energy(id, from, to).total);
        return num(stats(id, code, from, to).avg);
    }

    /** The points of [from, to) in steps of one hour, day or month (by the period's length). */
    public static List<String> series(String id, String code, LocalDateTime from, LocalDateTime to, String unit) {
        List<String> out = new ArrayList<>();
        for (LocalDateTime t = from; t.isBefore(to); t = step(t, unit)) {
            out.add(point(id, code, t, step(t, unit)));
        }
        return out;
    }

    // ------------------------------------------------------------------ devices

    /** subid → {"code":"1","msg":{maintransformernum, totalcapacity, sonlist:[transformer]}}. */
    private static Object transformers(Params p) {
        Data data = Data.get();
        String subid = p.get("subid", "");
        if (data.station(subid) == null) return StubServer.fail("0", "没有该站点");
        JsonArray sons = new JsonArray();
        double total = 0;
        for (JsonObject t : data.devicesOf(subid, "transformer")) {
            JsonArray near = t.getAsJsonArray("near");
            JsonObject o = new JsonObject();
            o.addProperty("deviceid", Long.parseLong(Data.str(t, "id")));
            o.addProperty("name", Data.str(t, "name"));
            o.add("RATED_POWER", t.get("rated_kva"));
            for (int i = 0; i < 2; i++) {
                String nid = near != null && near.size() > i ? near.get(i).getAsString() : "";
                o.addProperty("near_resource" + (i + 1) + "_id", nid);
                o.addProperty("near_resource" + (i + 1) + "_name", Data.str(data.device(nid), "name"));
            }
            total += Data.num(t, "rated_kva", 0);
            sons.add(o);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("maintransformernum", sons.size());
        msg.addProperty("totalcapacity", Math.round(total));
        msg.add("sonlist", sons);
        return StubServer.ok(msg);
    }

    /** subid (station or company), type_id, name (part of the device name) → {"code":"1","msg":[{deviceid, name}]}. */
    private static Object devices(Params p) {
        Data data = Data.get();
        String subid = p.get("subid", "");
        List<String> stations = new ArrayList<>();
        if (data.station(subid) != null) {
            stations.add(subid);
        } else if (data.company(subid) != null) {
            for (JsonObject s : data.stationsOf(subid)) stations.add(Data.str(s, "id"));
        } else {
            return StubServer.fail("0", "没有该站点");
        }
        String type = p.get("type_id", ""), name = p.get("name", "");
        JsonArray out = new JsonArray();
        for (String s : stations) {
            for (JsonObject d : data.devicesOf(s, null)) {
                if (!type.isEmpty() && !type.equals(Data.str(d, "type_id"))) continue;
                if (!Data.str(d, "name").contains(name)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("deviceid", Long.parseLong(Data.str(d, "id")));
                o.addProperty("name", Data.str(d, "name"));
                out.add(o);
            }
        }
        return StubServer.ok(out);
    }

    // ------------------------------------------------------------------ statistics and series

    /** trans_id, seltime → load S = √(P²+Q²) (kVA): {maxload, maxloadrate, avgload, avgloadrate} (rates in % of rated_kva). */
    private static Object transformerLoad(Params p) {
        JsonObject t = Data.get().device(p.get("trans_id", ""));
        if (t == null || !"transformer".equals(Data.str(t, "kind"))) return StubServer.fail("0", "没有该变压器");
        String id = Data.str(t, "id");
        double rated = Data.num(t, "rated_kva", 0);
        LocalDateTime[] span;
        try {
            span = period(p.get("seltime"));
        } catch (IllegalArgumentException e) {
            return StubServer.fail("0", e.getMessage());
        }
        LocalDateTime end = min(span[1], readingsEnd());
        double max = 0, sum = 0;
        int n = 0;
        for (LocalDateTime s = span[0]; s.isBefore(end); s = s.plusMinutes(Readings.SLOT_MINUTES)) {
            double load = Math.hypot(Readings.value(id, "P", s), Readings.value(id, "Q", s));
            max = Math.max(max, load);
            sum += load;
            n++;
        }
        JsonObject msg = new JsonObject();
        if (n == 0) {
            for (String k : new String[]{"maxload", "maxloadrate", "avgload", "avgloadrate"}) msg.addProperty(k, "-");
        } else {
            msg.addProperty("maxload", two(max));
            msg.addProperty("maxloadrate", two(max / rated * 100));
            msg.addProperty("avgload", two(sum / n));
            msg.addProperty("avgloadrate", two(sum / n / rated * 100));
        }
        return StubServer.ok(msg);
    }

    /** dev_id, stdcodes ("a,b,c"), seltime → {"code":"1","msg":[{maxavg, max_time, minavg, min_time, avg} per code]}. */
    private static Object statistics(Params p) {
        String id = p.get("dev_id", "");
        JsonArray out = new JsonArray();
        try {
            LocalDateTime[] span = period(p.get("seltime"));
            for (String code : p.get("stdcodes", "").split(",")) {
                Readings.Stats s = stats(id, code.trim(), span[0], span[1]);
                JsonObject o = new JsonObject();
                boolean none = s.count == 0;
                o.addProperty("maxavg", none ? "-" : num(s.max));
                o.addProperty("max_time", none ? "" : s.maxTime.format(TIME));
                o.addProperty("minavg", none ? "-" : num(s.min));
                o.addProperty("min_time", none ? "" : s.minTime.format(TIME));
                o.addProperty("avg", none ? "-" : num(s.avg));
                out.add(o);
            }
        } catch (IllegalArgumentException e) {
            return StubServer.fail("0", e.getMessage());
        }
        return StubServer.ok(out);
    }

    /** selectedDev [{dev_id, stdcode}], seltime, type "1" (days of a month) / "2" (months of a year) → [{"data":[..]} per dev]. */
    private static Object dmy(Params p) {
        String type = p.get("type", "");
        if (!"1".equals(type) && !"2".equals(type)) return new JsonArray();
        return seriesPerDev(p, "1".equals(type) ? "day" : "month");
    }

    /** selectedDev, seltime (a day), type "1" (hours) / "2" (days of the month) / "4" (months of the year) → [{"data":[..]}]. */
    private static Object energySeries(Params p) {
        String unit = "1".equals(p.get("type")) ? "hour" : "2".equals(p.get("type")) ? "day" : "4".equals(p.get("type")) ? "month" : null;
        if (unit == null) return new JsonArray();
        return seriesPerDev(p, unit);
    }

    private static JsonArray seriesPerDev(Params p, String unit) {
        JsonArray out = new JsonArray();
        try {
            LocalDateTime[] span = widen(period(p.get("seltime"))[0], unit);
            for (String[] dev : devs(p)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", dev[1]);
                o.add("data", StubServer.GSON.toJsonTree(series(dev[0], dev[1], span[0], span[1], unit)));
                out.add(o);
            }
        } catch (IllegalArgumentException e) {
            return new JsonArray();
        }
        return out;
    }

    /** selectedDev, seltime (a day) → {"series":[the day's 24 hourly means, the day before's] per dev}. */
    private static Object dayAndDayBefore(Params p) {
        JsonArray series = new JsonArray();
        try {
            LocalDateTime day = period(p.get("seltime"))[0].toLocalDate().atStartOfDay();
            for (String[] dev : devs(p)) {
                series.add(curve("今日", dev, day));
                series.add(curve("昨日", dev, day.minusDays(1)));
            }
        } catch (IllegalArgumentException e) {
            series = new JsonArray();
        }
        JsonObject o = new JsonObject();
        o.add("series", series);
        return o;
    }

    /** selectedDev, seltime (a day) → {"series":[24 hourly means per dev]}. */
    private static Object dayCurves(Params p) {
        JsonArray series = new JsonArray();
        try {
            LocalDateTime day = period(p.get("seltime"))[0].toLocalDate().atStartOfDay();
            for (String[] dev : devs(p)) series.add(curve(dev[1], dev, day));
        } catch (IllegalArgumentException e) {
            series = new JsonArray();
        }
        JsonObject o = new JsonObject();
        o.add("series", series);
        return o;
    }

    private static JsonObject curve(String name, String[] dev, LocalDateTime day) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("data", StubServer.GSON.toJsonTree(series(dev[0], dev[1], day, day.plusDays(1), "hour")));
        return o;
    }

    // ------------------------------------------------------------------ energy and charge

    /** selectedDev, seltime, type "1" day / "2" month / "3" year → [{energy, charge and shares by period} per dev]. */
    private static Object charge(Params p) {
        JsonArray out = new JsonArray();
        try {
            LocalDateTime[] span = period(p.get("seltime"));
            for (String[] dev : devs(p)) out.add(energyObject(energy(dev[0], span[0], span[1])));
        } catch (IllegalArgumentException e) {
            return new JsonArray();
        }
        return out;
    }

    /**
     * selectedDev, seltime (a year) → the year's total and its 12 months, each as in GetDD_charge.
     * A form POST (Retrofit) gets {"code":"1","msg":[...]}, a GET (Volley) the bare array.
     */
    private static Object chargeTable(Params p) {
        JsonArray rows = new JsonArray();
        try {
            String id = devs(p).get(0)[0];
            LocalDateTime a = period(p.get("seltime"))[0].toLocalDate().withDayOfYear(1).atStartOfDay();
            rows.add(energyObject(energy(id, a, a.plusYears(1))));
            for (int m = 0; m < 12; m++) rows.add(energyObject(energy(id, a.plusMonths(m), a.plusMonths(m + 1))));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return p.body().isEmpty() ? new JsonArray() : StubServer.fail("0", String.valueOf(e.getMessage()));
        }
        return p.body().isEmpty() ? rows : StubServer.ok(rows);
    }

    private static JsonObject energyObject(Readings.Energy e) {
        JsonObject o = new JsonObject();
        o.addProperty("totalenergy", num(e.total));
        o.addProperty("peakenergy", num(e.peak));
        o.addProperty("lowenergy", num(e.valley));
        o.addProperty("peacetimeenergy", num(e.flat));
        o.addProperty("totalcharge", num(e.cost));
        o.addProperty("peakcharge", num(e.peak * Readings.price("peak")));
        o.addProperty("lowcharge", num(e.valley * Readings.price("valley")));
        o.addProperty("peacetimecharge", num(e.flat * Readings.price("flat")));
        o.addProperty("peakenergyscale", share(e.peak, e.total));
        o.addProperty("lowenergyscale", share(e.valley, e.total));
        o.addProperty("peacetimeenergyscale", share(e.flat, e.total));
        return o;
    }

    /** A part's share of the whole, "12.34%"; "-" when the whole is 0. */
    public static String share(double part, double whole) {
        return whole == 0 ? "-" : two(part / whole * 100) + "%";
    }

    // ------------------------------------------------------------------ maximum demand

    /** resource_id, seltime (a year) → {"code":"1","msg":[{max_time, max_value} per month]}: "" and "-" for months without readings. */
    private static Object maxDemandYear(Params p) {
        String id = p.get("resource_id", "");
        JsonArray out = new JsonArray();
        try {
            LocalDateTime a = period(p.get("seltime"))[0].toLocalDate().withDayOfYear(1).atStartOfDay();
            for (int m = 0; m < 12; m++) out.add(maxDemand(id, a.plusMonths(m), a.plusMonths(m + 1)));
        } catch (IllegalArgumentException e) {
            return StubServer.fail("0", e.getMessage());
        }
        return StubServer.ok(out);
    }

    /** The maximum demand of [from, to): the largest 15-minute mean of P (kW), {max_time, max_value}. */
    public static JsonObject maxDemand(String id, LocalDateTime from, LocalDateTime to) {
        Readings.Stats s = stats(id, "P", from, to);
        JsonObject o = new JsonObject();
        o.addProperty("max_time", s.count == 0 ? "" : s.maxTime.format(TIME));
        o.addProperty("max_value", s.count == 0 ? "-" : num(s.max));
        return o;
    }

    // ------------------------------------------------------------------ helpers

    /** The selectedDev JSON array as [dev_id, stdcode] pairs (dev_id may be a number or a string). */
    private static List<String[]> devs(Params p) {
        List<String[]> out = new ArrayList<>();
        JsonElement e;
        try {
            e = JsonParser.parseString(p.get("selectedDev", "[]"));
        } catch (RuntimeException bad) {
            throw new IllegalArgumentException("bad selectedDev " + p.get("selectedDev"));
        }
        for (JsonElement d : e.getAsJsonArray()) {
            JsonObject o = d.getAsJsonObject();
            out.add(new String[]{Data.str(o, "dev_id"), Data.str(o, "stdcode")});
        }
        return out;
    }

    /** The hour, day or month that holds t widened to the period its points make: a day, a month or a year. */
    private static LocalDateTime[] widen(LocalDateTime t, String unit) {
        LocalDateTime a;
        switch (unit) {
            case "hour":
                a = t.toLocalDate().atStartOfDay();
                return new LocalDateTime[]{a, a.plusDays(1)};
            case "day":
                a = t.toLocalDate().withDayOfMonth(1).atStartOfDay();
                return new LocalDateTime[]{a, a.plusMonths(1)};
            default:
                a = t.toLocalDate().withDayOfYear(1).atStartOfDay();
                return new LocalDateTime[]{a, a.plusYears(1)};
        }
    }

    private static LocalDateTime step(LocalDateTime t, String unit) {
        return "hour".equals(unit) ? t.plusHours(1) : "day".equals(unit) ? t.plusDays(1) : t.plusMonths(1);
    }

    private static LocalDateTime min(LocalDateTime a, LocalDateTime b) {
        return a.isBefore(b) ? a : b;
    }

    private static String two(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
