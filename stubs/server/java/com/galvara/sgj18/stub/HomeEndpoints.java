// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.galvara.sgj18.stub.PowerEnergyEndpoints.energy;
import static com.galvara.sgj18.stub.PowerEnergyEndpoints.share;
import static com.galvara.sgj18.stub.PowerEnergyEndpoints.stats;
import static com.galvara.sgj18.stub.PvEndpoints.earningsPerKwh;
import static com.galvara.sgj18.stub.PvEndpoints.gridDate;
import static com.galvara.sgj18.stub.PvEndpoints.installedKw;
import static com.galvara.sgj18.stub.PvEndpoints.weatherSensor;

/**
 * The home dashboard, its power-cut notices and the legacy home's overview.
 *
 * <p>The layout a resource gets ({@code url}): "3" a PV station; "2" a consumption station with a
 * PV plant on its site ("pv_sites" of data/home.json); "1" any other consumption station, and a
 * company as a whole (type_id "100": the sum of its consumption stations, as {@link Readings}
 * defines a company).
 *
 * <p>Energies (use and PV generation) are metered up to {@link Readings#now()}, loads and power
 * factors take the readings through now's slot, as the energy, load and PV screens do
 * ({@link PowerEnergyEndpoints#energy}, {@link PowerEnergyEndpoints#stats}).
 * With a PV plant on site, self_use_share of its generation ("pv_prices") is used on site, at most
 * the site's use; the rest is fed in. Use = purchase + self-use; generation = feed-in + self-use.
 * Money: use at the tariff; self-use worth self_use per kWh, so the purchase costs the use's tariff
 * cost less that; feed-in worth feed_in; earnings = generation's worth + subsidy on all of it.
 * Numbers are plain decimal strings with four decimals; "today" runs from midnight of now's day.
 */
public final class HomeEndpoints {

    public static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    private HomeEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Appsgj/getsgj_head", HomeEndpoints::head);
        routes.put("rest/Appsgj/gethead_line", HomeEndpoints::lines);
        routes.put("rest/EHChartService_Phone/company_property2", HomeEndpoints::companyFacts);
        routes.put("rest/EHChartService_Phone/company_property", HomeEndpoints::companyProperty);
        routes.put("rest/ElectricAnalysis/mainpagedata2", HomeEndpoints::peakLoads);
        routes.put("rest/pv_money/analysis", HomeEndpoints::analysis);
        routes.put("rest/Appsgj/getzdxl_month", HomeEndpoints::maxDemandMonth);
        routes.put("rest/Aonline/getcptlist", HomeEndpoints::powerCuts);
        routes.put("rest/Aonline/getcutpowernotice", HomeEndpoints::powerCutsOfUser);
        routes.put("rest/ApvOnline/getpv_yd_st", HomeEndpoints::legacyHome);
    }

    // ------------------------------------------------------------------ the dashboard

    /**
     * resource_id (a station, or with type_id "100" a company) → {"code":"1","url":"1|2|3","msg":
     * {alarmcount (this month's alarms so far), ...}}: url "1" {Cos_cal_msg {cos_now_month,
     * cos_last_month} (mean power factor of the month's slots), fh_days_msg {day_fh (P now),
     * max_fh {max_value, max_time (HH:mm)}} (today), fgp_day_msg/fgp_month_msg/fgp_year_msg
     * {totalenergy, peakenergy, lowenergy (valley), peacetimeenergy (flat), their *scale shares,
     * totalcharge}}; url "2" {Cos_cal_msg, yd_fh_days_msg, yd/gd/use/fd/sw_dmy_msg {dd_today,
     * dd_month, dd_year, money_dd_today, money_dd_month, money_dd_year} (use, purchase, self-use,
     * generation, feed-in), earningmoney_msg {money_day, money_month, money_year}}; url "3"
     * {pv_base_msg {fdxl (today's kWh per installed kW), day_weather {fsd, wd, sd} now,
     * carbon_save, standardcarbon_save (kg), bw_daycount (days on the grid), zjrl (installed kW),
     * total_dd (kWh since grid_date)}, fh_days_msg (P of the inverters), dmy_dd_msg (generation
     * and its earnings)}.
     */
    private static Object head(Params p) {
        Data data = Data.get();
        String id = p.get("resource_id", "");
        boolean company = "100".equals(p.get("type_id", ""));
        JsonObject st = data.station(id);
        if (company ? data.company(id) == null : st == null) return StubServer.fail("0", "没有该企业或变电站");
        String url;
        JsonObject msg;
        if (company) {
            url = "1";
            msg = consumption(id);
        } else if (pv(st)) {
            url = "3";
            msg = pvStation(st);
        } else if (pvOnSite(id) != null) {
            url = "2";
            msg = useAndPv(id, pvOnSite(id));
        } else {
            url = "1";
            msg = consumption(id);
        }
        msg.addProperty("alarmcount", String.valueOf(alarmCount(company ? stationIds(id) : Collections.singletonList(id))));
        JsonObject o = StubServer.ok(msg);
        o.addProperty("url", url);
        return o;
    }

    private static JsonObject consumption(String id) {
        JsonObject msg = new JsonObject();
        msg.addProperty("is_pv_yd", "0");
        msg.add("Cos_cal_msg", cos(id));
        msg.add("fh_days_msg", load(id));
        LocalDateTime[][] spans = spans();
        String[] keys = {"fgp_day_msg", "fgp_month_msg", "fgp_year_msg"};
        for (int i = 0; i < 3; i++) {
            Readings.Energy e = energy(id, spans[i][0], spans[i][1]);
            JsonObject o = new JsonObject();
            o.addProperty("totalenergy", num(e.total));
            o.addProperty("peakenergy", num(e.peak));
            o.addProperty("lowenergy", num(e.valley));
            o.addProperty("peacetimeenergy", num(e.flat));
            o.addProperty("peakenergyscale", share(e.peak, e.total));
            o.addProperty("lowenergyscale", share(e.valley, e.total));
            o.addProperty("peacetimeenergyscale", share(e.flat, e.total));
            o.addProperty("totalcharge", num(e.cost));
            msg.add(keys[i], o);
        }
        return msg;
    }

    private static JsonObject useAndPv(String id, String pvId) {
        JsonObject msg = new JsonObject();
        msg.add("Cos_cal_msg", cos(id));
        msg.add("yd_fh_days_msg", load(id));
        String[] names = {"yd", "gd", "use", "fd", "sw"};
        JsonObject[] dmy = new JsonObject[names.length];
        for (int k = 0; k < names.length; k++) dmy[k] = new JsonObject();
        JsonObject earning = new JsonObject();
        String[] period = {"today", "month", "year"};
        String[] earningKeys = {"money_day", "money_month", "money_year"};
        LocalDateTime[][] spans = spans();
        for (int i = 0; i < 3; i++) {
            double[][] f = site(id, pvId, spans[i][0], spans[i][1], Readings.now());
            for (int k = 0; k < names.length; k++) {
                dmy[k].addProperty("dd_" + period[i], num(f[k][0]));
                dmy[k].addProperty("money_dd_" + period[i], num(f[k][1]));
            }
            earning.addProperty(earningKeys[i], num(f[5][1]));
        }
        for (int k = 0; k < names.length; k++) msg.add(names[k] + "_dmy_msg", dmy[k]);
        msg.add("earningmoney_msg", earning);
        return msg;
    }

    /**
     * A site with a PV plant over [from, to) as of now: {kWh, yuan} of use, purchase, self-use, generation,
     * feed-in, and {generation, earnings}.
     */
    public static double[][] site(String id, String pvId, LocalDateTime from, LocalDateTime to, LocalDateTime now) {
        JsonObject pr = Data.get().object("pv_prices");
        double selfPrice = Data.num(pr, "self_use", 0), feedPrice = Data.num(pr, "feed_in", 0);
        Readings.Energy u = energy(id, from, to, now);
        double g = energy(pvId, from, to, now).total;
        double self = Math.min(g * Data.num(pr, "self_use_share", 0), u.total);
        double feed = g - self;
        double worth = self * selfPrice + feed * feedPrice;
        return new double[][]{{u.total, u.cost}, {u.total - self, u.cost - self * selfPrice}, {self, self * selfPrice},
                {g, worth}, {feed, feed * feedPrice}, {g, worth + g * Data.num(pr, "subsidy", 0)}};
    }

    private static JsonObject pvStation(JsonObject st) {
        Data data = Data.get();
        String id = Data.str(st, "id");
        LocalDateTime now = Readings.now();
        LocalDateTime[][] spans = spans();
        double total = energy(id, gridDate(st), now).total;
        double kw = installedKw(id);
        JsonObject pr = data.object("pv_prices");
        String sensor = weatherSensor(id);

        JsonObject base = new JsonObject();
        base.addProperty("fdxl", num(kw == 0 ? 0 : energy(id, spans[0][0], spans[0][1]).total / kw));
        JsonObject weather = new JsonObject();
        weather.addProperty("fsd", num(Readings.value(sensor, "FSD", now)));
        weather.addProperty("wd", num(Readings.value(sensor, "AIWD", now)));
        weather.addProperty("sd", num(Readings.value(sensor, "AISD", now)));
        base.add("day_weather", weather);
        base.addProperty("carbon_save", num(total * Data.num(pr, "co2_kg_per_kwh", 0)));
        base.addProperty("standardcarbon_save", num(total * Data.num(pr, "coal_kg_per_kwh", 0)));
        base.addProperty("bw_daycount", String.valueOf(ChronoUnit.DAYS.between(gridDate(st), now.toLocalDate().atStartOfDay())));
        base.addProperty("zjrl", num(kw));
        base.addProperty("total_dd", num(total));

        JsonObject dmy = new JsonObject();
        String[] period = {"today", "month", "year"};
        for (int i = 0; i < 3; i++) {
            double g = energy(id, spans[i][0], spans[i][1]).total;
            dmy.addProperty("dd_" + period[i], num(g));
            dmy.addProperty("money_dd_" + period[i], num(g * earningsPerKwh()));
        }
        JsonObject msg = new JsonObject();
        msg.add("pv_base_msg", base);
        msg.add("fh_days_msg", load(id));
        msg.add("dmy_dd_msg", dmy);
        return msg;
    }

    /** The mean power factor of this month's and last month's slots. */
    private static JsonObject cos(String id) {
        LocalDateTime month = spans()[1][0];
        JsonObject o = new JsonObject();
        o.addProperty("cos_now_month", num(stats(id, "cos", month, month.plusMonths(1)).avg));
        o.addProperty("cos_last_month", num(stats(id, "cos", month.minusMonths(1), month).avg));
        return o;
    }

    /** P now and today's maximum with its time. */
    private static JsonObject load(String id) {
        LocalDateTime day = spans()[0][0];
        Readings.Stats s = stats(id, "P", day, day.plusDays(1));
        JsonObject max = new JsonObject();
        max.addProperty("max_value", num(s.max));
        max.addProperty("max_time", s.maxTime.format(CLOCK));
        JsonObject o = new JsonObject();
        o.addProperty("day_fh", num(Readings.value(id, "P", Readings.now())));
        o.add("max_fh", max);
        return o;
    }

    /**
     * resource_id (a station, or with type_id "100" a company) → {"code":"1","msg":{day_p_line,
     * Yesterday_p_line, day_dd_line, Yesterday_dd_line: {"data":[24 hourly values, "-" for hours
     * not begun]}}}: P (kW, the hour's mean) and energy (kWh); for a PV station the irradiance of
     * its weather sensor (W/m², mean) and the generation.
     */
    private static Object lines(Params p) {
        Data data = Data.get();
        String id = p.get("resource_id", "");
        boolean company = "100".equals(p.get("type_id", ""));
        JsonObject st = data.station(id);
        if (company ? data.company(id) == null : st == null) return StubServer.fail("0", "没有该企业或变电站");
        boolean pv = !company && pv(st);
        String pId = pv ? weatherSensor(id) : id;
        String pCode = pv ? "FSD" : "P";
        LocalDateTime now = Readings.now(), today = now.toLocalDate().atStartOfDay();
        JsonObject msg = new JsonObject();
        msg.add("day_p_line", line(hourlyMeans(pId, pCode, today, now)));
        msg.add("Yesterday_p_line", line(hourlyMeans(pId, pCode, today.minusDays(1), now)));
        msg.add("day_dd_line", line(hourlyEnergy(id, today, now)));
        msg.add("Yesterday_dd_line", line(hourlyEnergy(id, today.minusDays(1), now)));
        return StubServer.ok(msg);
    }

    /** The 24 hourly means of a quantity of a day as of now (a slot start), "-" for hours not begun. */
    public static List<String> hourlyMeans(String id, String code, LocalDateTime day, LocalDateTime now) {
        List<String> out = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            LocalDateTime a = day.plusHours(h), b = a.plusHours(1);
            out.add(a.isAfter(now) ? "-" : num(Readings.stats(id, code, a, b.isAfter(now) ? now.plusMinutes(15) : b, 15).avg));
        }
        return out;
    }

    /** The 24 hourly energies of a day (PV: the generation) metered up to now, "-" for hours not begun. */
    public static List<String> hourlyEnergy(String id, LocalDateTime day, LocalDateTime now) {
        List<String> out = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            LocalDateTime a = day.plusHours(h);
            out.add(a.isAfter(now) ? "-" : num(energy(id, a, a.plusHours(1), now).total));
        }
        return out;
    }

    private static JsonObject line(List<String> data) {
        JsonObject o = new JsonObject();
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    /**
     * company_id → {"code":"1","msg":{valtage (V, the highest supply voltage of its stations),
     * contract_capacity (kVA), run_compacity (kVA, Σ rated_kva of its transformers),
     * vol_trans_count, monitor_count (its measuring points)}}.
     */
    private static Object companyFacts(Params p) {
        Data data = Data.get();
        String cid = p.get("company_id", "");
        JsonObject c = data.company(cid);
        if (c == null) return StubServer.fail("0", "没有该企业");
        int voltage = 0, transformers = 0, points = 0;
        double kva = 0;
        for (String s : stationIds(cid)) {
            voltage = Math.max(voltage, (int) Data.num(data.one("substations", "station", s), "voltage", 0));
            for (JsonObject t : data.devicesOf(s, "transformer")) {
                transformers++;
                kva += Data.num(t, "rated_kva", 0);
            }
            points += data.devicesOf(s, "point").size();
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("valtage", voltage);
        msg.addProperty("contract_capacity", Data.str(c, "contract_capacity"));
        msg.addProperty("run_compacity", Math.round(kva));
        msg.addProperty("vol_trans_count", String.valueOf(transformers));
        msg.addProperty("monitor_count", String.valueOf(points));
        return StubServer.ok(msg);
    }

    /** company_id → {"code":"1", user_number, contract_capacity, run_compacity (kVA)} (legacy home, not under msg). */
    private static Object companyProperty(Params p) {
        Data data = Data.get();
        String cid = p.get("company_id", "");
        JsonObject c = data.company(cid);
        if (c == null) return StubServer.fail("0", "没有该企业");
        double kva = 0;
        for (String s : stationIds(cid)) {
            for (JsonObject t : data.devicesOf(s, "transformer")) kva += Data.num(t, "rated_kva", 0);
        }
        JsonObject o = StubServer.ok("");
        o.addProperty("user_number", Data.str(c, "user_number"));
        o.addProperty("contract_capacity", Data.str(c, "contract_capacity"));
        o.addProperty("run_compacity", String.valueOf(Math.round(kva)));
        return o;
    }

    /**
     * dev_id (a company, station or device) → {"code":"1","msg":{peak_load_curday,
     * peak_load_curday_time, peak_load_preday, peak_load_preday_time}}: the highest load (kW, two
     * decimals) of today so far and of yesterday, with its time (HH:mm).
     */
    private static Object peakLoads(Params p) {
        String id = p.get("dev_id", "");
        if (!known(id)) return StubServer.fail("0", "没有该设备");
        LocalDateTime day = spans()[0][0];
        Readings.Stats today = stats(id, "P", day, day.plusDays(1));
        Readings.Stats yesterday = stats(id, "P", day.minusDays(1), day);
        JsonObject msg = new JsonObject();
        msg.addProperty("peak_load_curday", PowerEnergyEndpoints.num(today.max));
        msg.addProperty("peak_load_curday_time", today.maxTime.format(CLOCK));
        msg.addProperty("peak_load_preday", PowerEnergyEndpoints.num(yesterday.max));
        msg.addProperty("peak_load_preday_time", yesterday.maxTime.format(CLOCK));
        return StubServer.ok(msg);
    }

    /**
     * resource_id (a PV station) → {"code":"1","msg":{GENER_QUANTITY_TOTAL (kWh since grid_date),
     * INVESTMENT (yuan), COST_TOTAL (its earnings so far, yuan), INVESTMENT_RATE (% of the
     * investment earned back)}}.
     */
    private static Object analysis(Params p) {
        JsonObject st = Data.get().station(p.get("resource_id", ""));
        if (st == null || !pv(st)) return StubServer.fail("0", "不是光伏电站");
        double total = energy(Data.str(st, "id"), gridDate(st), Readings.now()).total;
        double investment = Data.num(st, "investment", 0) * 10000;
        double earned = total * earningsPerKwh();
        JsonObject msg = new JsonObject();
        msg.addProperty("GENER_QUANTITY_TOTAL", num(total));
        msg.addProperty("INVESTMENT", num(investment));
        msg.addProperty("COST_TOTAL", num(earned));
        msg.addProperty("INVESTMENT_RATE", num(investment == 0 ? 0 : earned / investment * 100));
        return StubServer.ok(msg);
    }

    /** dev_id (an incoming line) → {"code":"1","msg":{md_max_curmonth, md_max_premonth: {max_time, max_value}}}. */
    private static Object maxDemandMonth(Params p) {
        String id = p.get("dev_id", "");
        if (!known(id)) return StubServer.fail("0", "没有该设备");
        LocalDateTime month = spans()[1][0];
        JsonObject msg = new JsonObject();
        msg.add("md_max_curmonth", PowerEnergyEndpoints.maxDemand(id, month, month.plusMonths(1)));
        msg.add("md_max_premonth", PowerEnergyEndpoints.maxDemand(id, month.minusMonths(1), month));
        return StubServer.ok(msg);
    }

    // ------------------------------------------------------------------ power cuts

    /**
     * resource_id (a station) → {"code":"1","msg":[{ID, RESOURCE_ID, RESOURCE_NAME (who issued it),
     * PROVINCE, CITY, DISTRICT, LINE, BRANCH, TYPE, CUTPOWERDATE, STARTTIME, ENDTIME (yyyy-MM-dd
     * HH:mm), HEAD_MSG, END_MSG}]}: the station's notices that have not ended, soonest first.
     */
    private static Object powerCuts(Params p) {
        String id = p.get("resource_id", "");
        if (Data.get().station(id) == null) return StubServer.fail("0", "没有该变电站");
        return StubServer.ok(notices(id));
    }

    /** userid, subid → as getcptlist for the station, when it belongs to one of the user's companies. */
    private static Object powerCutsOfUser(Params p) {
        Data data = Data.get();
        JsonObject st = data.station(p.get("subid", ""));
        boolean mine = st != null && data.companiesOf(p.get("userid", "")).stream()
                .anyMatch(c -> Data.str(c, "id").equals(Data.str(st, "company")));
        if (!mine) return StubServer.fail("0", "没有该变电站");
        return StubServer.ok(notices(Data.str(st, "id")));
    }

    /** The station's notices not ended by now, soonest first. */
    public static JsonArray notices(String stationId) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject n : Data.get().all("power_cuts", "station", stationId)) {
            if (noticeEnd(n, now).isAfter(now)) open.add(n);
        }
        open.sort(Comparator.comparing((JsonObject n) -> noticeStart(n, now)));
        JsonArray out = new JsonArray();
        for (JsonObject n : open) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", Data.str(n, "id"));
            o.addProperty("RESOURCE_ID", stationId);
            o.addProperty("RESOURCE_NAME", Data.str(n, "source"));
            o.addProperty("PROVINCE", Data.str(n, "province"));
            o.addProperty("CITY", Data.str(n, "city"));
            o.addProperty("DISTRICT", Data.str(n, "district"));
            o.addProperty("LINE", Data.str(n, "line"));
            o.addProperty("BRANCH", Data.str(n, "branch"));
            o.addProperty("TYPE", Data.str(n, "type"));
            o.addProperty("CUTPOWERDATE", noticeStart(n, now).toLocalDate().toString());
            o.addProperty("STARTTIME", noticeStart(n, now).format(StubServer.MINUTE));
            o.addProperty("ENDTIME", noticeEnd(n, now).format(StubServer.MINUTE));
            o.addProperty("HEAD_MSG", Data.str(n, "head"));
            o.addProperty("END_MSG", Data.str(n, "text"));
            out.add(o);
        }
        return out;
    }

    public static LocalDateTime noticeStart(JsonObject n, LocalDateTime now) {
        return now.toLocalDate().plusDays((long) Data.num(n, "day", 0)).atTime(LocalTime.parse(Data.str(n, "start")));
    }

    public static LocalDateTime noticeEnd(JsonObject n, LocalDateTime now) {
        long day = (long) Data.num(n, "end_day", Data.num(n, "day", 0));
        return now.toLocalDate().plusDays(day).atTime(LocalTime.parse(Data.str(n, "end")));
    }

    // ------------------------------------------------------------------ the legacy home

    /**
     * subid (a station) → {"code":"1","msg":{ishave_gf ("1" with a PV plant on site), ydst
     * {warning_times, cur_day_dd, pre_day_dd, cur_mon_dd, pre_mon_dd (purchased kWh), peak_load_curday,
     * peak_load_preday (kW)}, gffd (with a plant) {cur/pre_day_ssjyddd (use), cur/pre_day_sygfdl
     * (self-use), cur/pre_day_fxygdd (feed-in), cur/pre_day_gfsrdd (generation)}}}; numbers.
     */
    private static Object legacyHome(Params p) {
        String id = p.get("subid", "");
        JsonObject st = Data.get().station(id);
        if (st == null) return StubServer.fail("0", "没有该变电站");
        String pvId = pvOnSite(id);
        LocalDateTime day = spans()[0][0], month = spans()[1][0];
        LocalDateTime[][] periods = {{day, day.plusDays(1)}, {day.minusDays(1), day},
                {month, month.plusMonths(1)}, {month.minusMonths(1), month}};
        double[][][] f = new double[4][][];
        for (int i = 0; i < 4; i++) {
            f[i] = pvId != null ? site(id, pvId, periods[i][0], periods[i][1], Readings.now())
                    : new double[][]{{energy(id, periods[i][0], periods[i][1]).total, 0}};
        }
        int buy = pvId != null ? 1 : 0;
        JsonObject ydst = new JsonObject();
        ydst.addProperty("warning_times", alarmCount(Collections.singletonList(id)));
        ydst.addProperty("cur_day_dd", round(f[0][buy][0]));
        ydst.addProperty("pre_day_dd", round(f[1][buy][0]));
        ydst.addProperty("cur_mon_dd", round(f[2][buy][0]));
        ydst.addProperty("pre_mon_dd", round(f[3][buy][0]));
        ydst.addProperty("peak_load_curday", round(stats(id, "P", day, day.plusDays(1)).max));
        ydst.addProperty("peak_load_preday", round(stats(id, "P", day.minusDays(1), day).max));
        JsonObject msg = new JsonObject();
        msg.addProperty("ishave_gf", pvId != null ? "1" : "0");
        msg.add("ydst", ydst);
        if (pvId != null) {
            JsonObject gffd = new JsonObject();
            String[][] keys = {{"ssjyddd", "0"}, {"sygfdl", "2"}, {"fxygdd", "4"}, {"gfsrdd", "3"}};
            for (String[] k : keys) {
                gffd.addProperty("cur_day_" + k[0], round(f[0][Integer.parseInt(k[1])][0]));
                gffd.addProperty("pre_day_" + k[0], round(f[1][Integer.parseInt(k[1])][0]));
            }
            msg.add("gffd", gffd);
        }
        return StubServer.ok(msg);
    }

    // ------------------------------------------------------------------ helpers (tests use them too)

    /** [today, this month, this year] as [from, to) spans, from now's day. */
    public static LocalDateTime[][] spans() {
        LocalDateTime day = Readings.now().toLocalDate().atStartOfDay();
        LocalDateTime month = day.withDayOfMonth(1), year = day.withDayOfYear(1);
        return new LocalDateTime[][]{{day, day.plusDays(1)}, {month, month.plusMonths(1)}, {year, year.plusYears(1)}};
    }

    /** The PV station whose output the consumption station uses on site, or null. */
    public static String pvOnSite(String stationId) {
        JsonObject s = Data.get().one("pv_sites", "station", stationId);
        return s == null ? null : Data.str(s, "pv");
    }

    public static boolean pv(JsonObject station) {
        return "701".equals(Data.str(station, "resource_type_id"));
    }

    /** The alarms of the stations that occurred this month up to now (as the alarm screens count them). */
    public static int alarmCount(List<String> stations) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime month = now.toLocalDate().withDayOfMonth(1).atStartOfDay();
        int n = 0;
        for (String s : stations) {
            for (JsonObject a : Data.get().all("alarms", "station", s)) {
                LocalDateTime t = AlarmEndpoints.occur(a, now);
                if (!t.isAfter(now) && !t.isBefore(month)) n++;
            }
        }
        return n;
    }

    private static List<String> stationIds(String companyId) {
        List<String> out = new ArrayList<>();
        for (JsonObject s : Data.get().stationsOf(companyId)) out.add(Data.str(s, "id"));
        return out;
    }

    private static boolean known(String id) {
        Data data = Data.get();
        return data.device(id) != null || data.station(id) != null || data.company(id) != null;
    }

    /** Four decimals, as the home's figures go out. */
    private static String num(double v) {
        return PowerEnergyEndpoints.num(v, 4);
    }

    private static double round(double v) {
        return Double.parseDouble(PowerEnergyEndpoints.num(v));
    }
}
