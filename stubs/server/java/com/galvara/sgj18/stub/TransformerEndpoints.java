package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Transformers (J12-J15): a station's transformers with their sides and ratings, the hourly
 * readings of a day (mul_curve_day), the mean readings per day of a month or month of a year
 * (GetEnergy_DMY), the load rate and the losses of a transformer.
 *
 * <p>From the data file: a transformer has rated_kva, p0_kw, pk_kw and near = [high side, low
 * side]; its P and Q are those of its low side (its profile), its high side carries the losses.
 * Load S = √(P²+Q²) (kVA), load rate = S / rated_kva · 100. Loss of a span = energy of the high
 * side − energy of the low side (kWh), loss rate = loss / energy of the high side · 100.
 *
 * <p>seltime/selTime: "yyyyMMdd" a day, "yyyyMM" a month, "yyyy" a year (see
 * {@link PowerQualityEndpoints.Period}). Only readings up to now count; a part of a period that
 * lies after now answers "-". Numbers are strings with two decimals, times "yyyy-MM-dd HH:mm:ss".
 */
final class TransformerEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int STEP = Readings.SLOT_MINUTES;

    private TransformerEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Aonline/getTransforMsg", TransformerEndpoints::transformers);
        routes.put("rest/EHChartService/mul_curve_day", TransformerEndpoints::dayCurves);
        routes.put("rest/Aonline/GetEnergy_DMY", TransformerEndpoints::dmy);
        routes.put("rest/analysisTransformer/getLoadInfo_app", TransformerEndpoints::load);
        routes.put("rest/analysisTransformer/getLossInfo", TransformerEndpoints::loss);
    }

    /**
     * subid (a station) → {"code":"1","msg":{"maintransformernum","totalcapacity" (kVA),
     * "sonlist":[{"deviceid","name","RATED_POWER","near_resource1_id/_name" (high side),
     * "near_resource2_id/_name" (low side)}]}}.
     */
    private static Object transformers(Params p) {
        Data data = Data.get();
        JsonObject st = data.station(p.get("subid", ""));
        if (st == null) return StubServer.fail("0", "没有该变电站");
        List<JsonObject> list = data.devicesOf(Data.str(st, "id"), "transformer");
        JsonArray sons = new JsonArray();
        double total = 0;
        for (JsonObject t : list) {
            JsonArray near = t.getAsJsonArray("near");
            JsonObject o = new JsonObject();
            o.addProperty("deviceid", Long.parseLong(Data.str(t, "id")));
            o.addProperty("name", Data.str(t, "name"));
            o.addProperty("RATED_POWER", Data.num(t, "rated_kva", 0));
            for (int i = 0; i < 2; i++) {
                String id = near.get(i).getAsString();
                o.addProperty("near_resource" + (i + 1) + "_id", id);
                o.addProperty("near_resource" + (i + 1) + "_name", Data.str(data.device(id), "name"));
            }
            sons.add(o);
            total += Data.num(t, "rated_kva", 0);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("maintransformernum", list.size());
        msg.addProperty("totalcapacity", total);
        msg.add("sonlist", sons);
        return StubServer.ok(msg);
    }

    /**
     * selectedDev = [{"dev_id","stdcode"},...], seltime (a day) → {"series":[{"name": stdcode,
     * "data":[25 readings at 0:00 .. 24:00]}]} in request order.
     */
    private static Object dayCurves(Params p) {
        LocalDateTime day = PowerQualityEndpoints.Period.of(p.get("seltime", "")).day().atStartOfDay();
        JsonArray series = new JsonArray();
        for (JsonElement e : JsonParser.parseString(p.get("selectedDev", "[]")).getAsJsonArray()) {
            JsonObject sel = e.getAsJsonObject();
            String id = Data.str(sel, "dev_id"), code = Data.str(sel, "stdcode");
            JsonArray data = new JsonArray();
            for (int h = 0; h <= 24; h++) {
                LocalDateTime t = day.plusHours(h);
                Double v = t.isAfter(Readings.now()) ? null : reading(id, code, t);
                data.add(v == null ? "-" : PowerQualityEndpoints.num(v));
            }
            series.add(series(code, data));
        }
        JsonObject out = new JsonObject();
        out.add("series", series);
        return out;
    }

    /**
     * selectedDev = [{"dev_id","stdcode"},...], seltime (a month: type "1", a year: type "2") →
     * [{"dev_id","stdcode","data":[the mean reading of each day / month]}] in request order.
     */
    private static Object dmy(Params p) {
        PowerQualityEndpoints.Period per = PowerQualityEndpoints.Period.of(p.get("seltime", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(p.get("selectedDev", "[]")).getAsJsonArray()) {
            JsonObject sel = e.getAsJsonObject();
            String id = Data.str(sel, "dev_id"), code = Data.str(sel, "stdcode");
            JsonArray data = new JsonArray();
            for (LocalDateTime[] b : per.parts()) {
                Readings.Stats s = stats(id, code, b[0], b[1]);
                data.add(s == null ? "-" : PowerQualityEndpoints.num(s.avg));
            }
            JsonObject o = new JsonObject();
            o.addProperty("dev_id", id);
            o.addProperty("stdcode", code);
            o.add("data", data);
            out.add(o);
        }
        return out;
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
        PowerQualityEndpoints.Period per = PowerQualityEndpoints.Period.of(p.get("selTime", ""));
        JsonArray curve = new JsonArray();
        if (per.kind == 8) {
            for (int h = 0; h <= 24; h++) {
                LocalDateTime a = per.from.plusHours(h);
                curve.add(a.isAfter(Readings.now()) ? "-" : PowerQualityEndpoints.num(apparent(id, a) / rated * 100));
            }
        } else {
            for (LocalDateTime[] b : per.parts()) {
                Readings.Stats s = loadStats(id, b[0], b[1]);
                curve.add(s == null ? "-" : PowerQualityEndpoints.num(s.avg / rated * 100));
            }
        }
        Readings.Stats s = loadStats(id, per.from, per.to);
        JsonObject msg = new JsonObject();
        msg.addProperty("ratedCapacity", PowerQualityEndpoints.num(rated));
        msg.addProperty("loadMaxValue", s == null ? "-" : PowerQualityEndpoints.num(s.max));
        msg.addProperty("loadMaxRate", s == null ? "-" : PowerQualityEndpoints.num(s.max / rated * 100));
        msg.addProperty("loadMaxTime", s == null ? "-" : TIME.format(s.maxTime));
        msg.addProperty("loadMinValue", s == null ? "-" : PowerQualityEndpoints.num(s.min));
        msg.addProperty("loadMinRate", s == null ? "-" : PowerQualityEndpoints.num(s.min / rated * 100));
        msg.addProperty("loadMinTime", s == null ? "-" : TIME.format(s.minTime));
        msg.addProperty("loadAvgValue", s == null ? "-" : PowerQualityEndpoints.num(s.avg));
        msg.addProperty("loadAvgRate", s == null ? "-" : PowerQualityEndpoints.num(s.avg / rated * 100));
        JsonArray series = new JsonArray();
        series.add(series("负载率", curve));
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
        PowerQualityEndpoints.Period per = PowerQualityEndpoints.Period.of(p.get("selTime", ""));
        LocalDateTime end = Readings.now().plusMinutes(STEP);
        JsonArray values = new JsonArray(), rates = new JsonArray();
        double sumValue = 0, sumRate = 0, max = 0, min = 0, maxRate = 0, minRate = 0;
        LocalDateTime maxTime = null, minTime = null;
        int n = 0;
        for (LocalDateTime[] b : per.parts()) {
            if (!b[0].isBefore(end)) {
                values.add("-");
                rates.add("-");
                continue;
            }
            LocalDateTime to = b[1].isAfter(end) ? end : b[1];
            double in = Readings.energy(high, b[0], to).total;
            double value = in - Readings.energy(low, b[0], to).total;
            double rate = in == 0 ? 0 : value / in * 100;
            values.add(PowerQualityEndpoints.num(value));
            rates.add(PowerQualityEndpoints.num(rate));
            if (n == 0 || value > max) { max = value; maxRate = rate; maxTime = b[0]; }
            if (n == 0 || value < min) { min = value; minRate = rate; minTime = b[0]; }
            sumValue += value;
            sumRate += rate;
            n++;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("lossAvgValue", n == 0 ? "-" : PowerQualityEndpoints.num(sumValue / n));
        msg.addProperty("lossAvgRate", n == 0 ? "-" : PowerQualityEndpoints.num(sumRate / n));
        msg.addProperty("lossMaxValue", n == 0 ? "-" : PowerQualityEndpoints.num(max));
        msg.addProperty("lossMaxRate", n == 0 ? "-" : PowerQualityEndpoints.num(maxRate));
        msg.addProperty("lossMaxTime", n == 0 ? "-" : TIME.format(maxTime));
        msg.addProperty("lossMinValue", n == 0 ? "-" : PowerQualityEndpoints.num(min));
        msg.addProperty("lossMinRate", n == 0 ? "-" : PowerQualityEndpoints.num(minRate));
        msg.addProperty("lossMinTime", n == 0 ? "-" : TIME.format(minTime));
        JsonArray series = new JsonArray();
        series.add(series("变损值", values));
        series.add(series("变损率", rates));
        JsonObject c = new JsonObject();
        c.add("series", series);
        msg.add("loadRateCurve", c);
        return StubServer.ok(msg);
    }

    // ------------------------------------------------------------------ helpers

    /** The transformer with this id, or null (also for a device of another kind). */
    private static JsonObject transformer(String id) {
        JsonObject t = Data.get().device(id);
        return t != null && "transformer".equals(Data.str(t, "kind")) ? t : null;
    }

    /** Apparent power (kVA) of the transformer's slot at t. */
    private static double apparent(String id, LocalDateTime t) {
        return Math.hypot(Readings.value(id, "P", t), Readings.value(id, "Q", t));
    }

    /** Max/min (first time reached)/mean of the apparent power in [from, to) cut at now, or null. */
    private static Readings.Stats loadStats(String id, LocalDateTime from, LocalDateTime to) {
        LocalDateTime end = Readings.now().plusMinutes(STEP);
        if (to.isAfter(end)) to = end;
        Readings.Stats s = new Readings.Stats();
        double sum = 0;
        for (LocalDateTime t = from; t.isBefore(to); t = t.plusMinutes(STEP)) {
            double v = apparent(id, t);
            if (s.count == 0 || v > s.max) { s.max = v; s.maxTime = t; }
            if (s.count == 0 || v < s.min) { s.min = v; s.minTime = t; }
            sum += v;
            s.count++;
        }
        s.avg = s.count == 0 ? 0 : sum / s.count;
        return s.count == 0 ? null : s;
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

    /** The reading, or null when the device/quantity has none. */
    private static Double reading(String id, String code, LocalDateTime t) {
        try {
            return Readings.value(id, code, t);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonObject series(String name, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("data", data);
        return o;
    }
}
