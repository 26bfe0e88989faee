// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import static com.galvara.sgj18.stub.PowerEnergyEndpoints.num;

/**
 * Measuring points: a station's points with their latest readings, a point's summary and
 * a month of daily max/min/avg. Everything comes from {@link Readings}; energy is metered up to
 * {@link Readings#now()}. (A point's day curves, energies and statistics come from the shared
 * reading paths of PowerEnergyEndpoints: single_day_yes, mul_curve_day, GetEnergy_SS, GetDD_SS,
 * GetEnergy_ST2.) Numbers are rounded by {@link PowerEnergyEndpoints#num}.
 */
public final class MonitorPointEndpoints {

    /** getmonitordata's reading fields and their quantity codes. */
    private static final String[][] LIST_FIELDS = {{"P", "P"}, {"COS", "cos"}, {"Ua", "Ua"}, {"Ub", "Ub"},
            {"Uc", "Uc"}, {"Uab", "Uab"}, {"Ubc", "Ubc"}, {"Uca", "Uca"}, {"Ia", "Ia"}, {"Ib", "Ib"}, {"Ic", "Ic"}};

    private MonitorPointEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Aonline/getmonitordata", MonitorPointEndpoints::points);
        routes.put("rest/ElectricAnalysis/mainpagedata", MonitorPointEndpoints::summary);
        routes.put("rest/EHChartService/single_curve_month", MonitorPointEndpoints::monthCurve);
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
            for (String[] f : LIST_FIELDS) o.addProperty(f[0], num(Readings.value(id, f[1], now)));
            o.addProperty("dd_day", num(PowerEnergyEndpoints.energy(id, now.toLocalDate().atStartOfDay(), now).total));
            o.addProperty("dd_month", num(PowerEnergyEndpoints.energy(id, now.toLocalDate().withDayOfMonth(1).atStartOfDay(), now).total));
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
        o.addProperty("cur_mon_dd", num(PowerEnergyEndpoints.energy(id, month, now).total));
        o.addProperty("pre_mon_dd", num(PowerEnergyEndpoints.energy(id, month.minusMonths(1), month).total));
        o.addProperty("lty_mon_dd", num(PowerEnergyEndpoints.energy(id, month.minusYears(1), month.minusYears(1).plusMonths(1)).total));
        o.addProperty("cur_day_dd", num(PowerEnergyEndpoints.energy(id, today, now).total));
        o.addProperty("pre_day_dd", num(PowerEnergyEndpoints.energy(id, today.minusDays(1), today).total));
        o.addProperty("peak_load_curday", maxP(id, today, today.plusDays(1)));
        o.addProperty("peak_load_preday", maxP(id, today.minusDays(1), today));
        o.addProperty("peak_load_curmon", maxP(id, month, month.plusMonths(1)));
        return o;
    }

    private static String maxP(String id, LocalDateTime from, LocalDateTime to) {
        Readings.Stats s = PowerEnergyEndpoints.stats(id, "P", from, to);
        return s == null ? "-" : num(s.max);
    }

    /** selectedDev (first), seltime (a month) → {"series":[最大X, 最小X, 平均X]}: per day of the month, "-" for days without readings. */
    private static Object monthCurve(Params p) {
        String[] dev = PowerEnergyEndpoints.devs(p).get(0);
        JsonArray max = new JsonArray(), min = new JsonArray(), avg = new JsonArray();
        for (LocalDateTime[] d : PowerEnergyEndpoints.parts(PowerEnergyEndpoints.period(p.get("seltime"), ChronoUnit.DAYS), ChronoUnit.DAYS)) {
            Readings.Stats s = PowerEnergyEndpoints.stats(dev[0], dev[1], d[0], d[1]);
            max.add(s == null ? "-" : num(s.max));
            min.add(s == null ? "-" : num(s.min));
            avg.add(s == null ? "-" : num(s.avg));
        }
        JsonArray series = new JsonArray();
        series.add(PowerEnergyEndpoints.series("最大" + dev[1], max));
        series.add(PowerEnergyEndpoints.series("最小" + dev[1], min));
        series.add(PowerEnergyEndpoints.series("平均" + dev[1], avg));
        JsonObject o = new JsonObject();
        o.add("series", series);
        return o;
    }
}
