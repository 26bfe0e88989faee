// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.galvara.sgj18.stub.PowerEnergyEndpoints.num;

/**
 * Power quality: the station's device tree, max/min per month/day/hour and the
 * voltage deviation from the nominal line voltage of power_quality.json. (The statistics of a
 * period, GetEnergy_ST2, and a day's readings, GetEnergy_SS, are in PowerEnergyEndpoints.)
 *
 * <p>seltime: a day, a month or a year ({@link PowerEnergyEndpoints#period}). Statistics take the
 * 15-minute readings of the period up to now ({@link PowerEnergyEndpoints#stats}); a part of a
 * period that lies after now has no readings and answers "-". Numbers are sent as strings with two
 * decimals ({@link PowerEnergyEndpoints#num}), times as "yyyy-MM-dd HH:mm:ss".
 */
final class PowerQualityEndpoints {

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
        LocalDateTime[] per = PowerEnergyEndpoints.period(p.get("seltime", ""));
        JsonArray maxes = new JsonArray(), mins = new JsonArray();
        for (String code : PowerEnergyEndpoints.codes(p.get("stdcodes", ""))) {
            JsonArray max = new JsonArray(), min = new JsonArray();
            for (LocalDateTime[] b : PowerEnergyEndpoints.parts(per, PowerEnergyEndpoints.unitOf(per))) {
                Readings.Stats s = PowerEnergyEndpoints.stats(id, code, b[0], b[1]);
                max.add(s == null ? "-" : num(s.max));
                min.add(s == null ? "-" : num(s.min));
            }
            maxes.add(PowerEnergyEndpoints.series(code + "最大值", max));
            mins.add(PowerEnergyEndpoints.series(code + "最小值", min));
        }
        maxes.addAll(mins);
        JsonObject msg = new JsonObject();
        msg.add("series", maxes);
        return StubServer.ok(msg);
    }

    /** dev_id, std_codes, seltime → as GetEnergy_ST2, of the deviation (%) from the nominal line voltage. */
    private static Object volOffTable(Params p) {
        return StubServer.ok(PowerEnergyEndpoints.statistics(p.get("dev_id", ""), p.get("std_codes", ""),
                PowerEnergyEndpoints.period(p.get("seltime", "")), PowerQualityEndpoints::deviation));
    }

    // ------------------------------------------------------------------ curves

    /**
     * dev_id, stdcodes (line voltages), seltime → {"code":"1","msg":{"series":[{"name","data"}]}}:
     * the deviation (%) at each hour 0:00..24:00 of a day, or its mean per day of a month / month
     * of a year.
     */
    private static Object volOff(Params p) {
        String id = p.get("dev_id", "");
        LocalDateTime[] per = PowerEnergyEndpoints.period(p.get("seltime", ""));
        ChronoUnit unit = PowerEnergyEndpoints.unitOf(per);
        JsonArray out = new JsonArray();
        for (String code : PowerEnergyEndpoints.codes(p.get("stdcodes", ""))) {
            JsonArray data = new JsonArray();
            if (unit == ChronoUnit.HOURS) {
                for (int h = 0; h <= 24; h++) {
                    Double v = PowerEnergyEndpoints.value(id, code, per[0].plusHours(h));
                    data.add(v == null ? "-" : num(deviation(v)));
                }
            } else {
                for (LocalDateTime[] b : PowerEnergyEndpoints.parts(per, unit)) {
                    Readings.Stats s = PowerEnergyEndpoints.stats(id, code, b[0], b[1]);
                    data.add(s == null ? "-" : num(deviation(s.avg)));
                }
            }
            out.add(PowerEnergyEndpoints.series(code, data));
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
}
