// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Power health check: judges one check item of a station against the limits of
 * data/improve.json (its "_comment_improve" tells each rule). Type "1" judges today's 15-minute
 * readings up to now, "2" this month's, "0" (and the record items PIC, INFO, TXZT) no readings.
 *
 * <p>Answer: {"code":"1","msg":{"flag","deductScore","itemList":[{"dev_id","message"}]}}. A broken
 * limit gives flag "1", the item's deduct and one row per device that broke it (the station for
 * station-wide items); an item within its limits gives flag "0", deductScore "0" and one row for
 * the station with an empty message.
 */
public final class ImproveEndpoints {

    private static final int STEP = Readings.SLOT_MINUTES;

    private ImproveEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/ElectricST/electricExam2", ImproveEndpoints::exam);
    }

    /** A judged item: flag "1" with the deduct and the offending devices, or flag "0". */
    public static final class Result {
        public String flag = "0";
        public double deduct;
        /** [dev_id, message] per row. */
        public final List<String[]> rows = new ArrayList<>();
    }

    /** stationId, itemCode, type → the judged item; "0" for an unknown station or item. */
    private static Object exam(Params p) {
        String station = p.get("stationId", "");
        Result r;
        try {
            r = judge(station, p.get("itemCode", ""), p.get("type", "0"));
        } catch (IllegalArgumentException e) {
            return StubServer.fail("0", e.getMessage());
        }
        JsonArray list = new JsonArray();
        for (String[] row : r.rows) {
            JsonObject o = new JsonObject();
            o.addProperty("dev_id", row[0]);
            o.addProperty("message", row[1]);
            list.add(o);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("flag", r.flag);
        msg.addProperty("deductScore", PowerEnergyEndpoints.plain(r.deduct));
        msg.add("itemList", list);
        return StubServer.ok(msg);
    }

    /** Judges one item of a station for a type ("1" today, "2" this month, "0" no period). */
    public static Result judge(String station, String code, String type) {
        return judge(station, code, type, Readings.now());
    }

    /** As of now (a slot start: its readings are the latest). */
    static Result judge(String station, String code, String type, LocalDateTime now) {
        Data data = Data.get();
        if (data.station(station) == null) throw new IllegalArgumentException("没有该站点");
        JsonObject item = data.one("improve_items", "code", code);
        if (item == null) throw new IllegalArgumentException("没有该体检项");
        LocalDateTime to = now.plusMinutes(STEP);
        LocalDate today = now.toLocalDate();
        LocalDateTime from = "2".equals(type) ? today.withDayOfMonth(1).atStartOfDay() : today.atStartOfDay();
        List<String[]> bad = new ArrayList<>();
        switch (code) {
            case "FGP": {
                Readings.Energy e = Readings.energy(station, from, to);
                double share = e.total == 0 ? 0 : e.peak / e.total * 100;
                if (share > Data.num(item, "peak_share_max", 100)) {
                    bad.add(row(station, f("峰时电量占比%.2f%%，高于%s%%", share, Data.str(item, "peak_share_max"))));
                }
                break;
            }
            case "P": {
                double cap = 0;
                for (JsonObject t : data.devicesOf(station, "transformer")) cap += Data.num(t, "rated_kva", 0);
                Readings.Stats s = Readings.stats(station, "P", from, to, STEP);
                if (cap > 0 && s.max / cap * 100 > Data.num(item, "capacity_rate_max", 100)) {
                    bad.add(row(station, f("最大负荷%.2fkW，超过变压器容量%.0fkVA的%s%%", s.max, cap, Data.str(item, "capacity_rate_max"))));
                }
                break;
            }
            case "COS": {
                double p = 0, q = 0;
                for (LocalDateTime t = from; t.isBefore(to); t = t.plusMinutes(STEP)) {
                    p += Readings.value(station, "P", t);
                    q += Readings.value(station, "Q", t);
                }
                double cos = Math.hypot(p, q) == 0 ? 1 : p / Math.hypot(p, q);
                JsonObject st = data.one("improve_stations", "station", station);
                double standard = Data.num(st, "cos_standard", Data.num(item, "standard", 0.9));
                if (cos < standard) bad.add(row(station, f("平均功率因数%.3f，低于考核标准%.2f", cos, standard)));
                break;
            }
            case "I":
                for (JsonObject t : data.devicesOf(station, "transformer")) {
                    String low = t.getAsJsonArray("near").get(1).getAsString();
                    double rated = Data.num(t, "rated_kva", 0) * 1000 / (Math.sqrt(3) * 400);
                    double max = range(low, from, to, "Ia", "Ib", "Ic")[1];
                    if (max > rated * Data.num(item, "rated_rate_max", 100) / 100) {
                        bad.add(row(low, f("最大电流%.1fA，为额定电流%.0fA的%.1f%%", max, rated, max / rated * 100)));
                    }
                }
                break;
            case "U":
                for (JsonObject d : data.devicesOf(station, "point")) {
                    String id = Data.str(d, "id");
                    double[] u = range(id, from, to, "Ua", "Ub", "Uc");
                    double min = u[0], max = u[1];
                    if (max > Data.num(item, "max", 1e9) || min < Data.num(item, "min", 0)) {
                        bad.add(row(id, f("相电压%.1fV～%.1fV，超出%s～%sV", min, max, Data.str(item, "min"), Data.str(item, "max"))));
                    }
                }
                break;
            case "VUR":
                for (JsonObject d : data.devicesOf(station, "point")) {
                    String id = Data.str(d, "id");
                    double worst = 0;
                    for (LocalDateTime t = from; t.isBefore(to); t = t.plusMinutes(STEP)) {
                        double a = Readings.value(id, "Ua", t), b = Readings.value(id, "Ub", t), c = Readings.value(id, "Uc", t);
                        worst = Math.max(worst, (Math.max(a, Math.max(b, c)) - Math.min(a, Math.min(b, c))) / ((a + b + c) / 3) * 100);
                    }
                    if (worst > Data.num(item, "max", 100)) bad.add(row(id, f("电压不平衡度最大%.2f%%，超过%s%%", worst, Data.str(item, "max"))));
                }
                break;
            case "UOFFSET": {
                double nominal = Data.num(data.object("power_quality"), "nominal_line_voltage", 380);
                for (JsonObject d : data.devicesOf(station, "point")) {
                    String id = Data.str(d, "id");
                    double[] u = range(id, from, to, "Uab", "Ubc", "Uca");
                    double off = Math.max(u[1] - nominal, nominal - u[0]) / nominal * 100;
                    if (off > Data.num(item, "max", 100)) bad.add(row(id, f("电压偏差最大%.2f%%，超过±%s%%", off, Data.str(item, "max"))));
                }
                break;
            }
            case "THDU":
                for (JsonObject d : data.devicesOf(station, "point")) {
                    String id = Data.str(d, "id");
                    double max = range(id, from, to, "THDUa", "THDUb", "THDUc")[1];
                    if (max > Data.num(item, "max", 100)) bad.add(row(id, f("电压谐波畸变率最大%.2f%%，超过%s%%", max, Data.str(item, "max"))));
                }
                break;
            case "OVERLOAD":
                for (JsonObject t : data.devicesOf(station, "transformer")) {
                    String id = Data.str(t, "id");
                    double rated = Data.num(t, "rated_kva", 0), max = range(id, from, to, "S")[1];
                    if (rated > 0 && max / rated * 100 > Data.num(item, "load_rate_max", 100)) {
                        bad.add(row(id, f("最大负载率%.1f%%，超过%s%%", max / rated * 100, Data.str(item, "load_rate_max"))));
                    }
                }
                break;
            case "TEMPABN":
                for (JsonObject t : data.devicesOf(station, "transformer")) {
                    String id = Data.str(t, "id");
                    double max = range(id, from, to, "AXWD", "BXWD", "CXWD")[1];
                    if (max > Data.num(item, "max", 1e9)) bad.add(row(id, f("绕组温度最高%.1f℃，超过%s℃", max, Data.str(item, "max"))));
                }
                break;
            case "PIC":
                if (data.one("diagrams", "station", station) == null) bad.add(row(station, "未上传一次图"));
                break;
            case "INFO": {
                JsonObject st = data.station(station);
                List<String> missing = new ArrayList<>();
                for (JsonElement fld : item.getAsJsonArray("fields")) {
                    if (Data.str(st, fld.getAsString()).trim().isEmpty()) missing.add(fld.getAsString());
                }
                if (!missing.isEmpty()) bad.add(row(station, "档案不全，缺少" + String.join("、", missing)));
                break;
            }
            case "TXZT":
                for (JsonObject s : data.all("env_sensors", "station", station)) {
                    if (!"0".equals(Data.str(s, "comm"))) bad.add(row(Data.str(s, "id"), Data.str(s, "name") + "通讯中断"));
                }
                break;
            default:
                throw new IllegalArgumentException("没有该体检项");
        }
        Result r = new Result();
        if (bad.isEmpty()) {
            r.rows.add(row(station, ""));
        } else {
            r.flag = "1";
            r.deduct = Data.num(item, "deduct", 0);
            r.rows.addAll(bad);
        }
        return r;
    }

    /** {smallest, largest} reading of the codes in [from, to). */
    private static double[] range(String id, LocalDateTime from, LocalDateTime to, String... codes) {
        double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
        for (LocalDateTime t = from; t.isBefore(to); t = t.plusMinutes(STEP)) {
            for (String c : codes) {
                double v = Readings.value(id, c, t);
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        return new double[]{min, max};
    }

    private static String[] row(String devId, String message) {
        return new String[]{devId, message};
    }

    private static String f(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }
}
