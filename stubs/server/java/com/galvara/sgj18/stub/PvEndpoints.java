// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * PV stations: the inverters of a station with their live readings and energies, the
 * station's generation totals, generation of a day/month/year with its earnings, the year's
 * settlement statement, and the user's companies for the PV pages. (The energy series of
 * GetEnergy_SS / GetDD_SS for the codes DQRFDL, ZFDL come from PowerEnergyEndpoints.)
 *
 * <p>Generation is the inverters' active energy ({@link Readings}; a PV station is the sum of its
 * inverters) up to now: a period still running counts up to {@link Readings#now()} (one that begins
 * at now has 0 so far), one that begins later has no value ("-"). Money uses the "pv_prices" section: all generation earns the
 * subsidy; self_use_share of it is used on site (worth self_use per kWh), the rest is fed in (worth
 * feed_in). Numbers go out as plain decimal strings (the app's number check refuses exponents).
 */
public final class PvEndpoints {

    private PvEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/ApvOnline/monitor_pv", PvEndpoints::monitor);
        routes.put("rest/ApvOnline/getPv_total", PvEndpoints::total);
        routes.put("rest/pv_money/get_pvdd_year", PvEndpoints::generation);
        routes.put("rest/pv_money/sel", PvEndpoints::settlement);
        // the same list as getcom_user: the PV pages check the station type themselves and use its indexes
        routes.put("rest/Aonline/getcom_user_pv", UserEndpoints::companies);
    }

    /**
     * company_id: a station (its inverters) or a company (the inverters of its stations) →
     * [{resource_name, ss_dd (this hour), day_dd, month_dd, year_dd, total_dd (since grid_date), kWh;
     * ss_Ia (A), ss_P (kW), ss_Q (kvar), ss_Cos (two decimals) now; BW "1" while feeding the grid (P > 0), else
     * "0"}]; [] for anything else.
     */
    private static Object monitor(Params p) {
        Data data = Data.get();
        String id = p.get("company_id", "");
        List<JsonObject> stations = data.station(id) != null ? Collections.singletonList(data.station(id)) : data.stationsOf(id);
        LocalDateTime now = Readings.now();
        JsonArray out = new JsonArray();
        for (JsonObject s : stations) {
            for (JsonObject d : data.devicesOf(Data.str(s, "id"), "inverter")) {
                String dev = Data.str(d, "id");
                JsonObject o = new JsonObject();
                o.addProperty("resource_name", Data.str(d, "name"));
                o.addProperty("ss_dd", num(gen(dev, now.truncatedTo(ChronoUnit.HOURS), now, now)));
                o.addProperty("day_dd", num(gen(dev, now.toLocalDate().atStartOfDay(), now, now)));
                o.addProperty("month_dd", num(gen(dev, now.toLocalDate().withDayOfMonth(1).atStartOfDay(), now, now)));
                o.addProperty("year_dd", num(gen(dev, now.toLocalDate().withDayOfYear(1).atStartOfDay(), now, now)));
                o.addProperty("total_dd", num(gen(dev, gridDate(s), now, now)));
                double pw = Readings.value(dev, "P", now);
                o.addProperty("ss_Ia", num(Readings.value(dev, "Ia", now)));
                o.addProperty("ss_P", num(pw));
                o.addProperty("ss_Q", num(Readings.value(dev, "Q", now)));
                o.addProperty("ss_Cos", PowerEnergyEndpoints.num(Readings.value(dev, "cos", now)));
                o.addProperty("BW", pw > 0 ? "1" : "0");
                out.add(o);
            }
        }
        return out;
    }

    /**
     * resource_id (a PV station) → {"code":"1","msg":[{ss_dd, day_dd, month_dd, year_dd, preday_dd,
     * twopreday_dd, premonth_dd, preyear_dd (kWh), total_dd (kWh since grid_date), carbon_save and
     * Standardcarbon_save (kg, by total_dd), fdxl (today's kWh per installed kW), BW_DayCount (days
     * since grid_date), ZJRL (installed kW), total_p (kW now), day_weather {wd (°C), sd (%), fsd
     * (W/m²)} from the station's weather sensor}]}; "0" for any other id.
     */
    private static Object total(Params p) {
        Data data = Data.get();
        JsonObject st = data.station(p.get("resource_id", ""));
        if (st == null || !HomeEndpoints.pv(st)) return StubServer.fail("0", "不是光伏电站");
        String id = Data.str(st, "id");
        LocalDateTime now = Readings.now();
        LocalDateTime day = now.toLocalDate().atStartOfDay();
        LocalDateTime month = day.withDayOfMonth(1);
        LocalDateTime year = day.withDayOfYear(1);
        double total = gen(id, gridDate(st), now, now);
        double kw = installedKw(id);
        JsonObject prices = data.object("pv_prices");
        String sensor = weatherSensor(id);

        JsonObject o = new JsonObject();
        o.addProperty("ss_dd", num(gen(id, now.truncatedTo(ChronoUnit.HOURS), now, now)));
        o.addProperty("day_dd", num(gen(id, day, now, now)));
        o.addProperty("month_dd", num(gen(id, month, now, now)));
        o.addProperty("year_dd", num(gen(id, year, now, now)));
        o.addProperty("preday_dd", num(gen(id, day.minusDays(1), day, now)));
        o.addProperty("twopreday_dd", num(gen(id, day.minusDays(2), day.minusDays(1), now)));
        o.addProperty("premonth_dd", num(gen(id, month.minusMonths(1), month, now)));
        o.addProperty("preyear_dd", num(gen(id, year.minusYears(1), year, now)));
        o.addProperty("total_dd", num(total));
        o.addProperty("carbon_save", num(total * Data.num(prices, "co2_kg_per_kwh", 0)));
        o.addProperty("Standardcarbon_save", num(total * Data.num(prices, "coal_kg_per_kwh", 0)));
        o.addProperty("fdxl", num(kw == 0 ? 0 : gen(id, day, now, now) / kw));
        o.addProperty("BW_DayCount", String.valueOf(ChronoUnit.DAYS.between(gridDate(st), day)));
        o.addProperty("ZJRL", num(kw));
        o.addProperty("total_p", num(Readings.value(id, "P", now)));
        JsonObject weather = new JsonObject();
        weather.addProperty("wd", num(Readings.value(sensor, "AIWD", now)));
        weather.addProperty("sd", num(Readings.value(sensor, "AISD", now)));
        weather.addProperty("fsd", num(Readings.value(sensor, "FSD", now)));
        o.add("day_weather", weather);
        JsonArray msg = new JsonArray();
        msg.add(o);
        return StubServer.ok(msg);
    }

    /**
     * resource_id (a station), type "1" day (seltime yyyyMMdd) / "2" month (yyyyMM) / "3" year
     * (yyyy) → {"code":"1","msg":{"total_dd" (kWh of the period up to now), "money" (its earnings,
     * yuan), "data": [kWh of each hour/day/month, "-" when not begun]}}.
     */
    private static Object generation(Params p) {
        String id = p.get("resource_id", "");
        if (Data.get().station(id) == null) return StubServer.fail("0", "没有该电站");
        LocalDateTime now = Readings.now();
        List<LocalDateTime[]> spans = periods(p.get("type", "1"), p.get("seltime", ""));
        double total = gen(id, spans.get(0)[0], spans.get(spans.size() - 1)[1], now);
        JsonObject msg = new JsonObject();
        msg.addProperty("total_dd", num(total));
        msg.addProperty("money", num(total * earningsPerKwh()));
        msg.add("data", series(id, spans, now));
        return StubServer.ok(msg);
    }

    /** Yuan that one kWh generated earns: subsidy, plus self-use or feed-in by the self-use share. */
    public static double earningsPerKwh() {
        JsonObject pr = Data.get().object("pv_prices");
        double share = Data.num(pr, "self_use_share", 0);
        return Data.num(pr, "subsidy", 0) + share * Data.num(pr, "self_use", 0) + (1 - share) * Data.num(pr, "feed_in", 0);
    }

    /**
     * resource_id (a station), year → {"code":"1","msg":{ID, NAME, PV_LIST: one item per month
     * begun by now {ID, YEAR, MOTH ("1月"), GENER_QUANTITY, SELFUSE_QUANTITY (by self_use_share),
     * GRID_QUANTITY (the rest), SUBSIDY_PRICE, GRID_PRICE, SELFUSE_PRICE, SUBSIDY_COST (all
     * generation × subsidy), GRID_COST, SELFUSE_STATEMENT_COST, TOTAL_STATEMENT_COST (subsidy + grid
     * cost: what the grid company pays)}, and the *_YEAR sums of the quantities and costs}}.
     */
    private static Object settlement(Params p) {
        Data data = Data.get();
        JsonObject st = data.station(p.get("resource_id", ""));
        String year = p.get("year", "");
        if (st == null || !year.matches("\\d{4}")) return StubServer.fail("0", "没有该电站或年份");
        String id = Data.str(st, "id");
        JsonObject pr = data.object("pv_prices");
        double share = Data.num(pr, "self_use_share", 0);
        double subsidy = Data.num(pr, "subsidy", 0), feedIn = Data.num(pr, "feed_in", 0), selfUse = Data.num(pr, "self_use", 0);
        LocalDateTime now = Readings.now();
        String[] sums = {"GENER_QUANTITY", "GRID_QUANTITY", "SUBSIDY_COST", "GRID_COST", "SELFUSE_QUANTITY",
                "TOTAL_STATEMENT_COST", "SELFUSE_STATEMENT_COST"};
        double[] totals = new double[sums.length];
        JsonArray list = new JsonArray();
        for (LocalDateTime[] m : periods("3", year)) {
            if (m[0].isAfter(now)) break;
            double g = gen(id, m[0], m[1], now);
            double self = g * share;
            double grid = g - self;
            double[] v = {g, grid, g * subsidy, grid * feedIn, self, g * subsidy + grid * feedIn, self * selfUse};
            JsonObject row = new JsonObject();
            row.addProperty("ID", id + year + m[0].getMonthValue());
            row.addProperty("YEAR", year);
            row.addProperty("MOTH", m[0].getMonthValue() + "月");
            for (int i = 0; i < sums.length; i++) {
                row.addProperty(sums[i], num(v[i]));
                totals[i] += v[i];
            }
            row.addProperty("SUBSIDY_PRICE", num(subsidy));
            row.addProperty("GRID_PRICE", num(feedIn));
            row.addProperty("SELFUSE_PRICE", num(selfUse));
            list.add(row);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("ID", id);
        msg.addProperty("NAME", Data.str(st, "name"));
        msg.add("PV_LIST", list);
        for (int i = 0; i < sums.length; i++) msg.addProperty(sums[i] + "_YEAR", num(totals[i]));
        return StubServer.ok(msg);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The spans of a series: type "1" the 24 hours of a day, "2" the days of a month, "3" the 12
     * months of a year (seltime as {@link PowerEnergyEndpoints#period} reads it).
     */
    public static List<LocalDateTime[]> periods(String type, String seltime) {
        ChronoUnit unit = "1".equals(type) ? ChronoUnit.HOURS : "2".equals(type) ? ChronoUnit.DAYS : ChronoUnit.MONTHS;
        return PowerEnergyEndpoints.parts(PowerEnergyEndpoints.period(seltime, unit), unit);
    }

    private static JsonArray series(String id, List<LocalDateTime[]> spans, LocalDateTime now) {
        JsonArray a = new JsonArray();
        for (LocalDateTime[] s : spans) {
            a.add(s[0].isAfter(now) ? "-" : num(gen(id, s[0], s[1], now)));
        }
        return a;
    }

    /** Generation (kWh) in [from, to) as of now (one now for a whole answer); a station generates nothing before its grid date. */
    public static double gen(String id, LocalDateTime from, LocalDateTime to, LocalDateTime now) {
        JsonObject st = Data.get().station(id);
        if (st != null && st.has("grid_date") && from.isBefore(gridDate(st))) from = gridDate(st);
        return PowerEnergyEndpoints.energy(id, from, to, now).total;
    }

    static LocalDateTime gridDate(JsonObject station) {
        return LocalDate.parse(Data.str(station, "grid_date")).atStartOfDay();
    }

    /** The rated kW of a station's inverters. */
    public static double installedKw(String stationId) {
        double kw = 0;
        for (JsonObject d : Data.get().devicesOf(stationId, "inverter")) kw += Data.num(d, "rated_kw", 0);
        return kw;
    }

    /** The station's weather sensor (its env device; the station itself when it has none). */
    static String weatherSensor(String stationId) {
        List<JsonObject> env = Data.get().devicesOf(stationId, "env");
        return env.isEmpty() ? stationId : Data.str(env.get(0), "id");
    }

    /** A plain decimal string (no exponent). */
    public static String num(double v) {
        return BigDecimal.valueOf(v).toPlainString();
    }
}
