package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Measuring points (J26, J27): a station's points with their latest readings, a point's summary,
 * its day curves (today and the day before), day/month/year energies, hourly readings of several
 * quantities and their max/min/avg, and a month of daily max/min/avg. Everything comes from
 * {@link Readings}; a reading after {@link Readings#now()} is sent as "-", and an energy list ends
 * with the span now is in.
 *
 * <p>Parameters: {@code selectedDev} is a JSON array [{"dev_id":..,"stdcode":..}] (dev_id a number
 * or a string); {@code seltime} is yyyyMMdd, yyyyMM or yyyy (other characters are dropped).
 * Numbers are rounded by {@link #num}. Also used by other jobs (getCharge, getChargeMonthYear,
 * getUData are GetEnergy_SS, GetDD_SS and GetEnergy_ST2).
 */
public final class MonitorPointEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** getmonitordata's reading fields and their quantity codes. */
    private static final String[][] LIST_FIELDS = {{"P", "P"}, {"COS", "cos"}, {"Ua", "Ua"}, {"Ub", "Ub"},
            {"Uc", "Uc"}, {"Uab", "Uab"}, {"Ubc", "Ubc"}, {"Uca", "Uca"}, {"Ia", "Ia"}, {"Ib", "Ib"}, {"Ic", "Ic"}};

    private MonitorPointEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Aonline/getmonitordata", MonitorPointEndpoints::points);
        routes.put("rest/ElectricAnalysis/mainpagedata", MonitorPointEndpoints::summary);
        routes.put("rest/EHChartService_Phone/single_day_yes", MonitorPointEndpoints::dayAndDayBefore);
        routes.put("rest/ElectricST/GetDD_SS", MonitorPointEndpoints::energies);
        routes.put("rest/ElectricST/GetEnergy_SS", MonitorPointEndpoints::hourlyReadings);
        routes.put("rest/Appsgj/GetEnergy_ST2", MonitorPointEndpoints::stats);
        routes.put("rest/EHChartService/mul_curve_day", MonitorPointEndpoints::dayCurves);
        routes.put("rest/EHChartService/single_curve_month", MonitorPointEndpoints::monthCurve);
    }

    /** A value as the server sends it: cos φ to 3 decimals, everything else to 2 (half up). */
    public static double num(String code, double v) {
        return new BigDecimal(v).setScale("cos".equals(code) ? 3 : 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** subid → [{dev_id, name, P, COS, dd_day, dd_month, Ua..Uca, Ia..Ic}] for the station's points, latest readings. */
    private static Object points(Params p) {
        LocalDateTime now = Readings.now();
        JsonArray out = new JsonArray();
        for (JsonObject d : Data.get().devicesOf(p.get("subid", ""), "point")) {
            String id = Data.str(d, "id");
            JsonObject o = new JsonObject();
            o.addProperty("dev_id", id);
            o.addProperty("name", Data.str(d, "name"));
            for (String[] f : LIST_FIELDS) o.addProperty(f[0], num(f[1], Readings.value(id, f[1], now)));
            o.addProperty("dd_day", num("", Readings.energy(id, now.toLocalDate().atStartOfDay(), now).total));
            o.addProperty("dd_month", num("", Readings.energy(id, now.toLocalDate().withDayOfMonth(1).atStartOfDay(), now).total));
            out.add(o);
        }
        return out;
    }

    /** dev_id → month energies (this month so far, last month, this month a year ago), day energies, peak loads. */
    private static Object summary(Params p) {
        String id = p.get("dev_id", "");
        LocalDateTime now = Readings.now();
        LocalDateTime today = now.toLocalDate().atStartOfDay(), month = today.withDayOfMonth(1);
        JsonObject o = new JsonObject();
        o.addProperty("cur_mon_dd", num("", Readings.energy(id, month, now).total));
        o.addProperty("pre_mon_dd", num("", Readings.energy(id, month.minusMonths(1), month).total));
        o.addProperty("lty_mon_dd", num("", Readings.energy(id, month.minusYears(1), month.minusYears(1).plusMonths(1)).total));
        o.addProperty("cur_day_dd", num("", Readings.energy(id, today, now).total));
        o.addProperty("pre_day_dd", num("", Readings.energy(id, today.minusDays(1), today).total));
        o.addProperty("peak_load_curday", num("P", stats(id, "P", today, today.plusDays(1)).max));
        o.addProperty("peak_load_preday", num("P", stats(id, "P", today.minusDays(1), today).max));
        o.addProperty("peak_load_curmon", num("P", stats(id, "P", month, month.plusMonths(1)).max));
        return o;
    }

    /** selectedDev (first), seltime (day) → {"series":[{name, data: readings at 0:00..24:00}] for the day and the day before}. */
    private static Object dayAndDayBefore(Params p) {
        String[] dev = devs(p).get(0);
        LocalDate d = day(p);
        JsonArray series = new JsonArray();
        for (LocalDate x : new LocalDate[]{d, d.minusDays(1)}) series.add(series(x.format(DAY), hourly(dev[0], dev[1], x)));
        JsonObject o = new JsonObject();
        o.add("series", series);
        return o;
    }

    /**
     * selectedDev, seltime, type: "1" the day's hourly energies, "2" the month's daily, "4" the year's
     * monthly (kWh); the list ends with the period now is in (a later span is not sent).
     */
    private static Object energies(Params p) {
        String type = p.get("type", "1");
        String t = digits(p);
        LocalDateTime start;
        int count;
        java.util.function.UnaryOperator<LocalDateTime> next;
        if ("4".equals(type)) {
            start = LocalDate.of(Integer.parseInt(t.substring(0, 4)), 1, 1).atStartOfDay();
            count = 12;
            next = x -> x.plusMonths(1);
        } else if ("2".equals(type)) {
            YearMonth ym = YearMonth.of(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4, 6)));
            start = ym.atDay(1).atStartOfDay();
            count = ym.lengthOfMonth();
            next = x -> x.plusDays(1);
        } else {
            start = day(p).atStartOfDay();
            count = 24;
            next = x -> x.plusHours(1);
        }
        JsonArray out = new JsonArray();
        for (String[] dev : devs(p)) {
            JsonArray data = new JsonArray();
            LocalDateTime a = start;
            for (int i = 0; i < count && !a.isAfter(Readings.now()); i++, a = next.apply(a)) {
                add(data, energy(dev[0], a, next.apply(a)));
            }
            out.add(item(dev, data));
        }
        return out;
    }

    /** selectedDev, seltime (day) → [{dev_id, stdcode, data: readings at 0:00..24:00}], one per entry. */
    private static Object hourlyReadings(Params p) {
        LocalDate d = day(p);
        JsonArray out = new JsonArray();
        for (String[] dev : devs(p)) out.add(item(dev, hourly(dev[0], dev[1], d)));
        return out;
    }

    /** dev_id, stdcodes (comma list), seltime (day, month or year) → {"code":"1","msg":[{maxavg, max_time, minavg, min_time, avg}]}. */
    private static Object stats(Params p) {
        String t = digits(p);
        LocalDateTime from = (t.length() >= 8 ? day(p) : LocalDate.of(Integer.parseInt(t.substring(0, 4)),
                t.length() >= 6 ? Integer.parseInt(t.substring(4, 6)) : 1, 1)).atStartOfDay();
        LocalDateTime to = t.length() >= 8 ? from.plusDays(1) : t.length() >= 6 ? from.plusMonths(1) : from.plusYears(1);
        JsonArray msg = new JsonArray();
        for (String code : p.get("stdcodes", "").split(",")) {
            code = code.trim();
            Readings.Stats s = stats(p.get("dev_id", ""), code, from, to);
            JsonObject o = new JsonObject();
            o.addProperty("stdcode", code);
            if (s.count == 0) {
                o.addProperty("maxavg", "-");
                o.add("max_time", null);
                o.addProperty("minavg", "-");
                o.add("min_time", null);
                o.addProperty("avg", "-");
            } else {
                o.addProperty("maxavg", num(code, s.max));
                o.addProperty("max_time", s.maxTime.format(STAMP));
                o.addProperty("minavg", num(code, s.min));
                o.addProperty("min_time", s.minTime.format(STAMP));
                o.addProperty("avg", num(code, s.avg));
            }
            msg.add(o);
        }
        return StubServer.ok(msg);
    }

    /** selectedDev, seltime (day) → {"series":[{name: stdcode, data: readings at 0:00..24:00}]}, one per entry. */
    private static Object dayCurves(Params p) {
        LocalDate d = day(p);
        JsonArray series = new JsonArray();
        for (String[] dev : devs(p)) series.add(series(dev[1], hourly(dev[0], dev[1], d)));
        JsonObject o = new JsonObject();
        o.add("series", series);
        return o;
    }

    /** selectedDev (first), seltime (month) → {"series":[最大X, 最小X, 平均X]}: per day of the month, "-" for days without readings. */
    private static Object monthCurve(Params p) {
        String[] dev = devs(p).get(0);
        String t = digits(p);
        YearMonth ym = YearMonth.of(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4, 6)));
        JsonArray max = new JsonArray(), min = new JsonArray(), avg = new JsonArray();
        for (int i = 1; i <= ym.lengthOfMonth(); i++) {
            LocalDateTime a = ym.atDay(i).atStartOfDay();
            Readings.Stats s = stats(dev[0], dev[1], a, a.plusDays(1));
            add(max, s.count == 0 ? null : num(dev[1], s.max));
            add(min, s.count == 0 ? null : num(dev[1], s.min));
            add(avg, s.count == 0 ? null : num(dev[1], s.avg));
        }
        JsonArray series = new JsonArray();
        series.add(series("最大" + dev[1], max));
        series.add(series("最小" + dev[1], min));
        series.add(series("平均" + dev[1], avg));
        JsonObject o = new JsonObject();
        o.add("series", series);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    /** Readings in [from, to) up to the latest one (15-minute step). */
    private static Readings.Stats stats(String id, String code, LocalDateTime from, LocalDateTime to) {
        LocalDateTime end = Readings.now().plusMinutes(Readings.SLOT_MINUTES);
        return Readings.stats(id, code, from, to.isAfter(end) ? end : to, Readings.SLOT_MINUTES);
    }

    /** Energy in [from, to) up to now, or null when the span has not begun. */
    private static Double energy(String id, LocalDateTime from, LocalDateTime to) {
        LocalDateTime now = Readings.now();
        if (from.isAfter(now)) return null;
        return num("", Readings.energy(id, from, to.isAfter(now) ? now : to).total);
    }

    /** The readings at 0:00, 1:00, ... 24:00 of a day; "-" after now. */
    private static JsonArray hourly(String id, String code, LocalDate d) {
        JsonArray data = new JsonArray();
        LocalDateTime now = Readings.now();
        for (int h = 0; h <= 24; h++) {
            LocalDateTime t = d.atStartOfDay().plusHours(h);
            add(data, t.isAfter(now) ? null : num(code, Readings.value(id, code, t)));
        }
        return data;
    }

    private static void add(JsonArray a, Double v) {
        if (v == null) a.add("-");
        else a.add(v);
    }

    private static JsonObject series(String name, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("data", data);
        return o;
    }

    private static JsonObject item(String[] dev, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("dev_id", dev[0]);
        o.addProperty("stdcode", dev[1]);
        o.add("data", data);
        return o;
    }

    /** selectedDev as [dev_id, stdcode] pairs. */
    private static List<String[]> devs(Params p) {
        List<String[]> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(p.get("selectedDev", "[]")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            out.add(new String[]{Data.str(o, "dev_id"), Data.str(o, "stdcode")});
        }
        return out;
    }

    private static String digits(Params p) {
        return p.get("seltime", "").replaceAll("[^0-9]", "");
    }

    /** seltime as a day (yyyyMMdd). */
    private static LocalDate day(Params p) {
        String t = digits(p);
        return LocalDate.of(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4, 6)), Integer.parseInt(t.substring(6, 8)));
    }
}
