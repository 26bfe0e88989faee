// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleUnaryOperator;

/**
 * Load, energy, power factor and maximum demand, and the reading paths that many screens
 * share: statistics of a period ({@code GetEnergy_ST2}), a day's readings ({@code GetEnergy_SS},
 * {@code single_day_yes}, {@code mul_curve_day}), hour/day/month series ({@code GetDD_SS},
 * {@code GetEnergy_DMY}); the incoming lines ({@code getdevice}), energy with its peak/valley/flat
 * split and charge ({@code GetDD_charge}, {@code GetDD_chargeTa}), the transformer load
 * ({@code GetTrans_ST}) and the monthly maximum demand ({@code getzdxl_year}).
 *
 * <p>Everything is computed from {@link Readings} for any device, station or company id and any
 * quantity code ("P", "cos", "AIWD", "THDUa", ...). {@code seltime} names a day, month or year by
 * its digits ({@link #period}). Readings exist up to {@link Readings#now()}: a day's curve has the
 * readings at 0:00, 1:00 .. 24:00 and "-" after now; a series point of an hour/day/month is the mean
 * of its 15-minute readings ("-" when the span has none yet), for energy codes (ZXYGDD, ZFDL,
 * DQRFDL) the energy metered up to now, and an energy list ends with the span now is in. Values
 * are strings with two decimals ({@link #num}), times "yyyy-MM-dd HH:mm:ss". Per-entry lists keep
 * the order of {@code selectedDev}.
 */
public final class PowerEnergyEndpoints {

    /** Quantity codes that are energies: their points are energy sums, not means. */
    private static final List<String> ENERGY_CODES = Arrays.asList("ZXYGDD", "ZFDL", "DQRFDL");

    private PowerEnergyEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Aonline/getdevice", PowerEnergyEndpoints::devices);
        routes.put("rest/ElectricST/GetTrans_ST", PowerEnergyEndpoints::transformerLoad);
        routes.put("rest/Appsgj/GetEnergy_ST2", PowerEnergyEndpoints::statistics);
        routes.put("rest/ElectricST/GetEnergy_SS", p -> perDev(p, ddUnit(p), true));
        routes.put("rest/ElectricST/GetDD_SS", p -> perDev(p, ddUnit(p), false));
        routes.put("rest/Aonline/GetEnergy_DMY", PowerEnergyEndpoints::dmy);
        routes.put("rest/EHChartService_Phone/single_day_yes", p -> dayCurves(p, true));
        routes.put("rest/EHChartService/mul_curve_day", p -> dayCurves(p, false));
        routes.put("rest/ElectricST/GetDD_charge", PowerEnergyEndpoints::charge);
        routes.put("rest/ElectricST/GetDD_chargeTa", PowerEnergyEndpoints::chargeTable);
        routes.put("rest/Appsgj/getzdxl_year", PowerEnergyEndpoints::maxDemandYear);
    }

    // ------------------------------------------------------------------ public helpers (other endpoints, tests)

    /** A value as the answers carry it: two decimals, half up, as the screens show it. */
    public static String num(double v) {
        return num(v, 2);
    }

    /** A value with this many decimals, half up. */
    public static String num(double v, int decimals) {
        return BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** A number as it is, a whole one without ".0" (1250, 0.5). */
    public static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The first time after the last reading: periods are cut there. */
    public static LocalDateTime readingsEnd() {
        return Readings.now().plusMinutes(Readings.SLOT_MINUTES);
    }

    /**
     * [from, to) of the day, month or year that seltime names by its digits (separators ignored):
     * yyyyMMdd, yyyyMM, yyyy; the PV screens send the day or the month unpadded (yyyyMMd, yyyyM).
     */
    public static LocalDateTime[] period(String seltime) {
        String d = seltime == null ? "" : seltime.replaceAll("\\D", "");
        try {
            LocalDate a = LocalDate.of(Integer.parseInt(d.substring(0, 4)), 1, 1);
            if (d.length() == 4) return new LocalDateTime[]{a.atStartOfDay(), a.plusYears(1).atStartOfDay()};
            if (d.length() <= 6) {
                a = a.withMonth(Integer.parseInt(d.substring(4)));
                return new LocalDateTime[]{a.atStartOfDay(), a.plusMonths(1).atStartOfDay()};
            }
            if (d.length() <= 8) {
                a = LocalDate.of(a.getYear(), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6)));
                return new LocalDateTime[]{a.atStartOfDay(), a.plusDays(1).atStartOfDay()};
            }
        } catch (RuntimeException e) {
            // not a date: refused below
        }
        throw new IllegalArgumentException("bad seltime " + seltime);
    }

    /** The span whose points come in this unit (hours: a day, days: a month, months: a year) that holds seltime's start. */
    public static LocalDateTime[] period(String seltime, ChronoUnit unit) {
        LocalDate t = period(seltime)[0].toLocalDate();
        LocalDate a = unit == ChronoUnit.HOURS ? t : unit == ChronoUnit.DAYS ? t.withDayOfMonth(1) : t.withDayOfYear(1);
        ChronoUnit span = unit == ChronoUnit.HOURS ? ChronoUnit.DAYS : unit == ChronoUnit.DAYS ? ChronoUnit.MONTHS : ChronoUnit.YEARS;
        return new LocalDateTime[]{a.atStartOfDay(), a.atStartOfDay().plus(1, span)};
    }

    /** The parts of a day (hours), a month (days) or a year (months). */
    public static ChronoUnit unitOf(LocalDateTime[] span) {
        return span[0].plusDays(1).equals(span[1]) ? ChronoUnit.HOURS : span[0].plusMonths(1).equals(span[1]) ? ChronoUnit.DAYS : ChronoUnit.MONTHS;
    }

    /** The hours, days or months of a span, each as [from, to). */
    public static List<LocalDateTime[]> parts(LocalDateTime[] span, ChronoUnit unit) {
        List<LocalDateTime[]> out = new ArrayList<>();
        for (LocalDateTime t = span[0]; t.isBefore(span[1]); t = t.plus(1, unit)) out.add(new LocalDateTime[]{t, t.plus(1, unit)});
        return out;
    }

    /**
     * Max, min (first time each is reached) and mean of a quantity over the 15-minute readings of
     * [from, to) up to now; null when there is none (or the thing has no such quantity).
     */
    public static Readings.Stats stats(String id, String code, LocalDateTime from, LocalDateTime to) {
        try {
            Readings.Stats s = Readings.stats(id, code, from, min(to, readingsEnd()), Readings.SLOT_MINUTES);
            return s.count == 0 ? null : s;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The reading at t; null after now or when the thing has no such quantity. */
    public static Double value(String id, String code, LocalDateTime t) {
        if (t.isAfter(Readings.now())) return null;
        try {
            return Readings.value(id, code, t);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Energy of [from, to) metered up to now (nothing when it begins later). */
    public static Readings.Energy energy(String id, LocalDateTime from, LocalDateTime to) {
        return energy(id, from, to, Readings.now());
    }

    /** Energy of [from, to) metered up to now, a slot start (for answers and checks that take one now). */
    public static Readings.Energy energy(String id, LocalDateTime from, LocalDateTime to, LocalDateTime now) {
        LocalDateTime end = min(to, now);
        return Readings.energy(id, from, end.isBefore(from) ? from : end);
    }

    /** One point of [from, to): the mean of its readings ("-" when it has none), for energy codes its energy. */
    public static String point(String id, String code, LocalDateTime from, LocalDateTime to) {
        if (ENERGY_CODES.contains(code)) return num(energy(id, from, to).total);
        Readings.Stats s = stats(id, code, from, to);
        return s == null ? "-" : num(s.avg);
    }

    /**
     * The points of each hour, day or month of a span; an energy list ends with the part now is in
     * (the month-energy tab parses every entry as a number, the year history pads a short list).
     */
    public static List<String> series(String id, String code, LocalDateTime[] span, ChronoUnit unit) {
        List<String> out = new ArrayList<>();
        for (LocalDateTime[] b : parts(span, unit)) {
            if (ENERGY_CODES.contains(code) && b[0].isAfter(Readings.now())) break;
            out.add(point(id, code, b[0], b[1]));
        }
        return out;
    }

    /** The readings at 0:00, 1:00 .. 24:00 of a day; "-" after now. */
    public static List<String> hourly(String id, String code, LocalDate day) {
        List<String> out = new ArrayList<>();
        for (int h = 0; h <= 24; h++) {
            Double v = value(id, code, day.atStartOfDay().plusHours(h));
            out.add(v == null ? "-" : num(v));
        }
        return out;
    }

    /** The codes of a comma list. */
    static String[] codes(String s) {
        return s == null || s.trim().isEmpty() ? new String[0] : s.trim().split("\\s*,\\s*");
    }

    /** The selectedDev JSON array as [dev_id, stdcode] pairs (dev_id may be a number or a string). */
    static List<String[]> devs(Params p) {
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

    static JsonObject series(String name, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    // ------------------------------------------------------------------ devices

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
        JsonObject t = TransformerEndpoints.transformer(p.get("trans_id", ""));
        if (t == null) return StubServer.fail("0", "没有该变压器");
        String id = Data.str(t, "id");
        double rated = Data.num(t, "rated_kva", 0);
        LocalDateTime[] span;
        try {
            span = period(p.get("seltime"));
        } catch (IllegalArgumentException e) {
            return StubServer.fail("0", e.getMessage());
        }
        Readings.Stats s = stats(id, "S", span[0], span[1]);
        JsonObject msg = new JsonObject();
        msg.addProperty("maxload", s == null ? "-" : num(s.max));
        msg.addProperty("maxloadrate", s == null ? "-" : num(s.max / rated * 100));
        msg.addProperty("avgload", s == null ? "-" : num(s.avg));
        msg.addProperty("avgloadrate", s == null ? "-" : num(s.avg / rated * 100));
        return StubServer.ok(msg);
    }

    /** dev_id, stdcodes ("a,b,c"), seltime (a day, month or year) → {"code":"1","msg":[statistics per code]}. */
    private static Object statistics(Params p) {
        try {
            return StubServer.ok(statistics(p.get("dev_id", ""), p.get("stdcodes", ""), period(p.get("seltime")), v -> v));
        } catch (IllegalArgumentException e) {
            return StubServer.fail("0", e.getMessage());
        }
    }

    /**
     * Per code (comma list): {stdcode, maxavg, max_time, minavg, min_time, avg} over a span, values
     * passed through f; without readings the values are "-" and the times null.
     */
    static JsonArray statistics(String id, String codes, LocalDateTime[] span, DoubleUnaryOperator f) {
        JsonArray out = new JsonArray();
        for (String code : codes(codes)) {
            Readings.Stats s = stats(id, code, span[0], span[1]);
            JsonObject o = new JsonObject();
            o.addProperty("stdcode", code);
            o.addProperty("maxavg", s == null ? "-" : num(f.applyAsDouble(s.max)));
            o.addProperty("max_time", s == null ? null : s.maxTime.format(StubServer.TIME));
            o.addProperty("minavg", s == null ? "-" : num(f.applyAsDouble(s.min)));
            o.addProperty("min_time", s == null ? null : s.minTime.format(StubServer.TIME));
            o.addProperty("avg", s == null ? "-" : num(f.applyAsDouble(s.avg)));
            out.add(o);
        }
        return out;
    }

    /** GetDD_SS / GetEnergy_SS / GetDD_charge type: "1" (the hours of) a day, "2" (the days of) a month, "3"/"4" (the months of) a year. */
    private static ChronoUnit ddUnit(Params p) {
        String type = p.get("type", "1");
        return "2".equals(type) ? ChronoUnit.DAYS : "3".equals(type) || "4".equals(type) ? ChronoUnit.MONTHS : ChronoUnit.HOURS;
    }

    /** selectedDev, seltime, type "1" (the days of a month) / "2" (the months of a year) → [{dev_id, stdcode, data}]. */
    private static Object dmy(Params p) {
        String type = p.get("type", "");
        if (!"1".equals(type) && !"2".equals(type)) return new JsonArray();
        return perDev(p, "1".equals(type) ? ChronoUnit.DAYS : ChronoUnit.MONTHS, false);
    }

    /**
     * selectedDev, seltime → [{dev_id, stdcode, data}] per entry: the series of the hours, days or
     * months (unit) of the period that holds seltime; with readings (GetEnergy_SS) a quantity that
     * is no energy gives the day's readings at 0:00..24:00 instead.
     */
    private static JsonArray perDev(Params p, ChronoUnit unit, boolean readings) {
        JsonArray out = new JsonArray();
        try {
            LocalDateTime[] span = period(p.get("seltime"), unit);
            for (String[] dev : devs(p)) {
                JsonObject o = new JsonObject();
                o.addProperty("dev_id", dev[0]);
                o.addProperty("stdcode", dev[1]);
                o.add("data", StubServer.GSON.toJsonTree(readings && !ENERGY_CODES.contains(dev[1])
                        ? hourly(dev[0], dev[1], span[0].toLocalDate()) : series(dev[0], dev[1], span, unit)));
                out.add(o);
            }
        } catch (IllegalArgumentException e) {
            return new JsonArray();
        }
        return out;
    }

    /**
     * selectedDev, seltime (a day) → {"series":[{name, data: readings at 0:00..24:00}] per entry}:
     * mul_curve_day the day (name: stdcode), single_day_yes the day and the day before (names: the dates).
     */
    private static Object dayCurves(Params p, boolean dayBefore) {
        JsonArray series = new JsonArray();
        try {
            LocalDate day = period(p.get("seltime"))[0].toLocalDate();
            for (String[] dev : devs(p)) {
                series.add(series(dayBefore ? day.toString() : dev[1], hourly(dev[0], dev[1], day)));
                if (dayBefore) series.add(series(day.minusDays(1).toString(), hourly(dev[0], dev[1], day.minusDays(1))));
            }
        } catch (IllegalArgumentException e) {
            series = new JsonArray();
        }
        JsonObject o = new JsonObject();
        o.add("series", series);
        return o;
    }

    // ------------------------------------------------------------------ energy and charge

    /** selectedDev, seltime, type "1" day / "2" month / "3" year (the one that holds seltime) → [{energy, charge and shares by period} per dev]. */
    private static Object charge(Params p) {
        JsonArray out = new JsonArray();
        try {
            LocalDateTime[] span = period(p.get("seltime"), ddUnit(p));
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
        return whole == 0 ? "-" : num(part / whole * 100) + "%";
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
        o.addProperty("max_time", s == null ? "" : s.maxTime.format(StubServer.TIME));
        o.addProperty("max_value", s == null ? "-" : num(s.max));
        return o;
    }

    private static LocalDateTime min(LocalDateTime a, LocalDateTime b) {
        return a.isBefore(b) ? a : b;
    }
}
