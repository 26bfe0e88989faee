// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import static com.galvara.sgj18.stub.PowerEnergyEndpoints.num;

/**
 * Transformers: a station's transformers with their sides and ratings, the load rate and
 * the losses of a transformer. (Their readings over a day, month or year, mul_curve_day,
 * GetEnergy_DMY and GetEnergy_ST2, are in PowerEnergyEndpoints.)
 *
 * <p>From the data file: a transformer has rated_kva, p0_kw, pk_kw and near = [high side, low
 * side]; its P and Q are those of its low side (its profile), its high side carries the losses.
 * Load S = √(P²+Q²) (kVA), load rate = S / rated_kva · 100. Loss of a span = energy of the high
 * side − energy of the low side (kWh), loss rate = loss / energy of the high side · 100.
 *
 * <p>selTime: a day, a month or a year ({@link PowerEnergyEndpoints#period}). Only readings up to
 * now count; a part of a period that begins after now answers "-" (one that begins at now has 0 so far). Numbers are strings with two
 * decimals ({@link PowerEnergyEndpoints#num}), times "yyyy-MM-dd HH:mm:ss".
 */
final class TransformerEndpoints {


    private TransformerEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Aonline/getTransforMsg", TransformerEndpoints::transformers);
        routes.put("rest/analysisTransformer/getLoadInfo_app", TransformerEndpoints::load);
        routes.put("rest/analysisTransformer/getLossInfo", TransformerEndpoints::loss);
    }

    /**
     * subid (a station) → {"code":"1","msg":{"maintransformernum","totalcapacity" (kVA, whole),
     * "sonlist":[{"deviceid","name","RATED_POWER" (as in the data file),"near_resource1_id/_name"
     * (high side), "near_resource2_id/_name" (low side)}]}}.
     */
    private static Object transformers(Params p) {
        Data data = Data.get();
        String subid = p.get("subid", "");
        if (data.station(subid) == null) return StubServer.fail("0", "没有该变电站");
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

    /**
     * transformerId, selTime → {"code":"1","msg":{"ratedCapacity", "loadMaxValue" (kVA),
     * "loadMaxRate" (%), "loadMaxTime", "loadMin..", "loadAvgValue", "loadAvgRate",
     * "loadRateCurve":{"series":[{"name","data"}]}}}: max/min/avg of the 15-minute loads of the
     * period; the curve is the rate at each hour 0:00..24:00 of a day, or its mean per day of a
     * month / month of a year.
     */
    private static Object load(Params p) {
        JsonObject t = transformer(p.get("transformerId", ""));
        if (t == null) return StubServer.fail("0", "没有该变压器");
        String id = Data.str(t, "id");
        double rated = Data.num(t, "rated_kva", 0);
        LocalDateTime[] per = PowerEnergyEndpoints.period(p.get("selTime", ""));
        ChronoUnit unit = PowerEnergyEndpoints.unitOf(per);
        JsonArray curve = new JsonArray();
        if (unit == ChronoUnit.HOURS) {
            for (int h = 0; h <= 24; h++) {
                LocalDateTime a = per[0].plusHours(h);
                Double v = PowerEnergyEndpoints.value(id, "S", a);
                curve.add(v == null ? "-" : num(v / rated * 100));
            }
        } else {
            for (LocalDateTime[] b : PowerEnergyEndpoints.parts(per, unit)) {
                Readings.Stats s = PowerEnergyEndpoints.stats(id, "S", b[0], b[1]);
                curve.add(s == null ? "-" : num(s.avg / rated * 100));
            }
        }
        Readings.Stats s = PowerEnergyEndpoints.stats(id, "S", per[0], per[1]);
        JsonObject msg = new JsonObject();
        msg.addProperty("ratedCapacity", num(rated));
        msg.addProperty("loadMaxValue", s == null ? "-" : num(s.max));
        msg.addProperty("loadMaxRate", s == null ? "-" : num(s.max / rated * 100));
        msg.addProperty("loadMaxTime", s == null ? "-" : StubServer.TIME.format(s.maxTime));
        msg.addProperty("loadMinValue", s == null ? "-" : num(s.min));
        msg.addProperty("loadMinRate", s == null ? "-" : num(s.min / rated * 100));
        msg.addProperty("loadMinTime", s == null ? "-" : StubServer.TIME.format(s.minTime));
        msg.addProperty("loadAvgValue", s == null ? "-" : num(s.avg));
        msg.addProperty("loadAvgRate", s == null ? "-" : num(s.avg / rated * 100));
        JsonArray series = new JsonArray();
        series.add(PowerEnergyEndpoints.series("负载率", curve));
        JsonObject c = new JsonObject();
        c.add("series", series);
        msg.add("loadRateCurve", c);
        return StubServer.ok(msg);
    }

    /**
     * transformerId, selTime (a month or a year) → {"code":"1","msg":{"lossAvgValue" (kWh),
     * "lossAvgRate" (%), "lossMaxValue", "lossMaxRate", "lossMaxTime", "lossMin..",
     * "loadRateCurve":{"series":[{"name":"变损值","data"},{"name":"变损率","data"}]}}}: the loss of
     * each day of the month / month of the year; max/min are the day (month) of the largest /
     * smallest loss with its rate and start time, avg the means of the days (months) so far.
     */
    private static Object loss(Params p) {
        JsonObject t = transformer(p.get("transformerId", ""));
        if (t == null) return StubServer.fail("0", "没有该变压器");
        JsonArray near = t.getAsJsonArray("near");
        String high = near.get(0).getAsString(), low = near.get(1).getAsString();
        LocalDateTime[] per = PowerEnergyEndpoints.period(p.get("selTime", ""));
        JsonArray values = new JsonArray(), rates = new JsonArray();
        double sumValue = 0, sumRate = 0, max = 0, min = 0, maxRate = 0, minRate = 0;
        LocalDateTime maxTime = null, minTime = null;
        int n = 0;
        for (LocalDateTime[] b : PowerEnergyEndpoints.parts(per, PowerEnergyEndpoints.unitOf(per))) {
            if (b[0].isAfter(Readings.now())) {
                values.add("-");
                rates.add("-");
                continue;
            }
            double in = PowerEnergyEndpoints.energy(high, b[0], b[1]).total;
            double value = in - PowerEnergyEndpoints.energy(low, b[0], b[1]).total;
            double rate = in == 0 ? 0 : value / in * 100;
            values.add(num(value));
            rates.add(num(rate));
            if (n == 0 || value > max) { max = value; maxRate = rate; maxTime = b[0]; }
            if (n == 0 || value < min) { min = value; minRate = rate; minTime = b[0]; }
            sumValue += value;
            sumRate += rate;
            n++;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("lossAvgValue", n == 0 ? "-" : num(sumValue / n));
        msg.addProperty("lossAvgRate", n == 0 ? "-" : num(sumRate / n));
        msg.addProperty("lossMaxValue", n == 0 ? "-" : num(max));
        msg.addProperty("lossMaxRate", n == 0 ? "-" : num(maxRate));
        msg.addProperty("lossMaxTime", n == 0 ? "-" : StubServer.TIME.format(maxTime));
        msg.addProperty("lossMinValue", n == 0 ? "-" : num(min));
        msg.addProperty("lossMinRate", n == 0 ? "-" : num(minRate));
        msg.addProperty("lossMinTime", n == 0 ? "-" : StubServer.TIME.format(minTime));
        JsonArray series = new JsonArray();
        series.add(PowerEnergyEndpoints.series("变损值", values));
        series.add(PowerEnergyEndpoints.series("变损率", rates));
        JsonObject c = new JsonObject();
        c.add("series", series);
        msg.add("loadRateCurve", c);
        return StubServer.ok(msg);
    }

    // ------------------------------------------------------------------ helpers

    /** The transformer with this id, or null (also for a device of another kind). */
    static JsonObject transformer(String id) {
        JsonObject t = Data.get().device(id);
        return t != null && "transformer".equals(Data.str(t, "kind")) ? t : null;
    }
}
