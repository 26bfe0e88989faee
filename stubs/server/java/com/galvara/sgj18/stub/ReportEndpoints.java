// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.galvara.sgj18.stub.PowerEnergyEndpoints.num;

/**
 * The monthly brief report and the analysis report documents of a station, computed
 * from its devices and {@link Readings}, the alarms of data/alarms.json and the report facts of
 * data/reports.json. A month is read up to now: the current month so far, a later one has no data.
 * The previous month, for comparisons, is always whole.
 */
public final class ReportEndpoints {

    /** The power-factor standard of the stations (high-voltage industrial supply of 160 kVA and more). */
    public static final String PF_STANDARD = "0.90";
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    private static final String[] ALARM_CLASSES = {"全部告警", "开关变位", "保护动作", "通道退出", "越限", "环境告警", "其他告警"};

    private ReportEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Appsgj/getelc_report", ReportEndpoints::report);
        routes.put("rest/Aonline/get_doc_reportlist", ReportEndpoints::docList);
        routes.put("rest/Aonline/get_doc_report", ReportEndpoints::docUrl);
        routes.put("rest/Aonline/doc_file/*", ReportEndpoints::docFile);
    }

    // ------------------------------------------------------------------ brief report

    /**
     * resourceid (a station), selTime (yyyyMM) → {"code":"1","msg":{SubstationProperty, result,
     * result_byq, result_byqfh, result_fgp, result_alarm, result_cir, result_cir_fgp}}; "0" for an
     * unknown station, a bad time or a month that has not begun.
     */
    private static Object report(Params p) {
        JsonObject st = Data.get().station(p.get("resourceid", "").trim());
        if (st == null) return StubServer.fail("0", "站点不存在");
        YearMonth m;
        try {
            m = YearMonth.parse(p.get("selTime", "").trim(), MONTH);
        } catch (DateTimeParseException e) {
            return StubServer.fail("0", "时间格式错误");
        }
        Month mo = new Month(Data.str(st, "id"), m);
        if (!mo.from.isBefore(mo.to)) return StubServer.fail("0", "该月暂无数据");
        JsonObject msg = new JsonObject();
        msg.add("SubstationProperty", property(st));
        msg.add("result", lines(mo));
        msg.add("result_byq", transformers(mo));
        msg.add("result_byqfh", loadRatio(mo));
        msg.add("result_fgp", timeDivide(mo));
        msg.add("result_alarm", alarms(mo));
        List<Branch> branches = branches(mo);
        msg.add("result_cir", branchEnergy(branches));
        msg.add("result_cir_fgp", branchCharge(branches));
        return StubServer.ok(msg);
    }

    /** A station's month: [from, to) up to now, and the whole month before it. */
    private static final class Month {
        final String station;
        final YearMonth month;
        final LocalDateTime from, to, preFrom;

        Month(String station, YearMonth month) {
            this.station = station;
            this.month = month;
            from = month.atDay(1).atStartOfDay();
            LocalDateTime end = from.plusMonths(1), now = Readings.now();
            to = end.isBefore(now) ? end : now;
            preFrom = from.minusMonths(1);
        }

        Readings.Energy energy(String id) {
            return Readings.energy(id, from, to);
        }

        Readings.Energy preEnergy(String id) {
            return Readings.energy(id, preFrom, from);
        }
    }

    private static JsonObject property(JsonObject st) {
        Data data = Data.get();
        String id = Data.str(st, "id");
        JsonObject sub = data.one("substations", "station", id);
        double kva = 0;
        List<JsonObject> trans = data.devicesOf(id, "transformer");
        for (JsonObject t : trans) kva += Data.num(t, "rated_kva", 0);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", Data.str(data.company(Data.str(st, "company")), "name"));
        o.addProperty("runDate", Data.str(sub, "run_date"));
        o.addProperty("voltage", Data.str(sub, "voltage"));
        o.addProperty("userNumber", Data.str(st, "user_number"));
        o.addProperty("runCapacity", String.format(Locale.US, "%.0f", kva));
        o.addProperty("transformerCount", String.valueOf(trans.size()));
        o.addProperty("poStringCount", String.valueOf(data.devicesOf(id, "point").size()));
        o.addProperty("areaName", Data.str(st, "address"));
        return o;
    }

    /** Incoming lines: energy this and last month, the month's power factor and its tariff adjustment. */
    private static JsonObject lines(Month mo) {
        JsonArray rows = new JsonArray();
        double cur = 0, pre = 0, minCos = 2;
        String minName = "";
        for (JsonObject d : Data.get().devicesOf(mo.station, "line")) {
            String id = Data.str(d, "id");
            Readings.Energy e = mo.energy(id);
            double q = reactive(id, mo.from, mo.to), pf = cos(e.total, q);
            JsonObject r = new JsonObject();
            r.addProperty("IncomingLineId", id);
            r.addProperty("IncomingLineName", Data.str(d, "name"));
            r.addProperty("CurMonthDD", num(e.total));
            r.addProperty("PreMonthDD", num(mo.preEnergy(id).total));
            r.addProperty("cos", num4(pf));
            r.addProperty("standard", PF_STANDARD);
            r.addProperty("ygdd", num(e.total));
            r.addProperty("wgdd", num(q));
            r.addProperty("rewardratio", e.total > 0 ? num(adjustment(pf)) : "-9999");
            rows.add(r);
            cur += e.total;
            pre += mo.preEnergy(id).total;
            if (pf < minCos) {
                minCos = pf;
                minName = Data.str(d, "name");
            }
        }
        String advice = "本月进线总用电量 " + num(cur) + " kWh，" + trend(cur, pre) + "。";
        if (minCos <= 1) {
            double adj = adjustment(minCos);
            advice += minName + "功率因数 " + num4(minCos) + (adj > 0 ? "，低于考核标准 " + PF_STANDARD + "，力调电费增收 " + num(adj)
                    + "%，建议投入或增加无功补偿。" : "，达到考核标准 " + PF_STANDARD + "，力调电费减收 " + num(-adj) + "%。");
        }
        return section("totalelec", rows, advice);
    }

    /** Transformers: energy this and last month with the change, power factor and its adjustment. */
    private static JsonObject transformers(Month mo) {
        JsonArray rows = new JsonArray();
        double sum = 0, max = -1;
        String maxName = "";
        for (JsonObject d : Data.get().devicesOf(mo.station, "transformer")) {
            String id = Data.str(d, "id");
            Readings.Energy e = mo.energy(id);
            double pre = mo.preEnergy(id).total, q = reactive(id, mo.from, mo.to), pf = cos(e.total, q);
            JsonObject r = new JsonObject();
            r.addProperty("TransId", id);
            r.addProperty("TransName", Data.str(d, "name"));
            r.addProperty("capacity", capacity(d));
            r.addProperty("CurMonthDD", num(e.total));
            r.addProperty("PreMonthDD", num(pre));
            r.addProperty("trend", pre > 0 ? num((e.total - pre) / pre * 100) : "-");
            r.addProperty("cos", num4(pf));
            r.addProperty("standard", PF_STANDARD);
            r.addProperty("ygdd", num(e.total));
            r.addProperty("wgdd", num(q));
            r.addProperty("rewardratio", e.total > 0 ? num(adjustment(pf)) : "-9999");
            rows.add(r);
            sum += e.total;
            if (e.total > max) {
                max = e.total;
                maxName = Data.str(d, "name");
            }
        }
        String advice = rows.size() == 0 ? "无变压器数据。" : "变压器本月总用电量 " + num(sum) + " kWh，其中" + maxName
                + "用电最多，占 " + num(sum > 0 ? max / sum * 100 : 0) + "%。";
        return section("transelec", rows, advice);
    }

    /** Transformer load: the month's highest and mean active load (15-minute means) over the rated kVA. */
    private static JsonObject loadRatio(Month mo) {
        JsonArray rows = new JsonArray();
        StringBuilder advice = new StringBuilder();
        for (JsonObject d : Data.get().devicesOf(mo.station, "transformer")) {
            String id = Data.str(d, "id");
            double rated = Data.num(d, "rated_kva", 0);
            Readings.Stats s = Readings.stats(id, "P", mo.from, mo.to, Readings.SLOT_MINUTES);
            JsonObject r = new JsonObject();
            r.addProperty("TransId", id);
            r.addProperty("TransName", Data.str(d, "name"));
            r.addProperty("capacity", capacity(d));
            r.addProperty("loadMaxValue", num(s.max));
            r.addProperty("loadMaxRate", num(s.max / rated * 100));
            r.addProperty("loadMaxTime", s.maxTime.format(StubServer.MINUTE));
            r.addProperty("loadAvgValue", num(s.avg));
            r.addProperty("loadAvgRate", num(s.avg / rated * 100));
            rows.add(r);
            double avgRate = s.avg / rated * 100, maxRate = s.max / rated * 100;
            advice.append(Data.str(d, "name")).append("平均负载率 ").append(num(avgRate)).append("%，")
                    .append(maxRate > 80 ? "最大负载率超过 80%，注意过载；" : avgRate < 30 ? "负载率偏低，运行经济性差；" : "处于经济运行区间；");
        }
        return section("loadratio", rows, advice.length() == 0 ? "无变压器数据。" : advice.substring(0, advice.length() - 1) + "。");
    }

    /** Transformer energy split into the tariff's peak, valley and flat periods. */
    private static JsonObject timeDivide(Month mo) {
        JsonArray rows = new JsonArray();
        double peak = 0, valley = 0, total = 0;
        for (JsonObject d : Data.get().devicesOf(mo.station, "transformer")) {
            String id = Data.str(d, "id");
            Readings.Energy e = mo.energy(id);
            JsonObject r = new JsonObject();
            r.addProperty("TransId", id);
            r.addProperty("TransName", Data.str(d, "name"));
            r.addProperty("capacity", capacity(d));
            split(r, e.peak, e.valley, e.flat, e.total);
            r.addProperty("total", num(e.total));
            rows.add(r);
            peak += e.peak;
            valley += e.valley;
            total += e.total;
        }
        List<String> hours = new ArrayList<>();
        for (JsonElement h : Data.get().object("tariff").getAsJsonArray("valley")) hours.add(h.getAsString());
        String advice = total <= 0 ? "无变压器数据。" : "峰段电量占比 " + num(peak / total * 100) + "%，谷段电量占比 "
                + num(valley / total * 100) + "%；可将可调节的负荷移至谷段（" + String.join("、", hours) + "）以降低电费。";
        return section("timeDivideElec", rows, advice);
    }

    /** The station's alarms of the month that have occurred, counted by the classes of reports.json. */
    private static JsonObject alarms(Month mo) {
        LocalDateTime now = LocalDateTime.now(), end = mo.from.plusMonths(1);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String c : ALARM_CLASSES) counts.put(c, 0);
        int active = 0;
        for (JsonObject a : Data.get().all("alarms", "station", mo.station)) {
            LocalDateTime t = AlarmEndpoints.occur(a, now);
            if (t.isAfter(now) || t.isBefore(mo.from) || !t.isBefore(end)) continue;
            counts.merge(ALARM_CLASSES[0], 1, Integer::sum);
            counts.merge(alarmClass(a), 1, Integer::sum);
            if (AlarmEndpoints.end(a, now) == null) active++;
        }
        JsonObject stat = new JsonObject();
        counts.forEach((k, v) -> stat.addProperty(k, String.valueOf(v)));
        JsonObject o = new JsonObject();
        int all = counts.get(ALARM_CLASSES[0]);
        o.addProperty("advice", all == 0 ? "本月无告警。" : "本月共发生告警 " + all + " 次，其中越限 " + counts.get("越限")
                + " 次" + (active > 0 ? "，尚有 " + active + " 条告警未结束，请及时处理。" : "，均已结束。"));
        o.add("alarmstatic", stat);
        return o;
    }

    /** An alarm's report class: 环境告警 for an env device, else by its type, else 其他告警. */
    public static String alarmClass(JsonObject alarm) {
        if ("env".equals(Data.str(Data.get().device(Data.str(alarm, "device")), "kind"))) return "环境告警";
        String type = Data.str(alarm, "type");
        for (JsonObject c : Data.get().all("alarm_classes")) {
            for (JsonElement t : c.getAsJsonArray("types")) {
                if (t.getAsString().equals(type)) return Data.str(c, "name");
            }
        }
        return "其他告警";
    }

    /** A branch: a measuring point that is a load of its own, with its energy this and last month. */
    private static final class Branch {
        JsonObject device;
        Readings.Energy cur;
        double pre;
        int rank, preRank;
    }

    /** The station's branches, the largest this month first. */
    private static List<Branch> branches(Month mo) {
        List<Branch> out = new ArrayList<>();
        for (JsonObject d : Data.get().devicesOf(mo.station, "point")) {
            JsonObject prof = d.getAsJsonObject("profile");
            if (prof == null || prof.has("sum") || prof.has("of")) continue;
            Branch b = new Branch();
            b.device = d;
            b.cur = mo.energy(Data.str(d, "id"));
            b.pre = mo.preEnergy(Data.str(d, "id")).total;
            out.add(b);
        }
        List<Branch> byPre = new ArrayList<>(out);
        byPre.sort(Comparator.comparingDouble((Branch b) -> b.pre).reversed());
        for (int i = 0; i < byPre.size(); i++) byPre.get(i).preRank = i + 1;
        out.sort(Comparator.comparingDouble((Branch b) -> b.cur.total).reversed());
        for (int i = 0; i < out.size(); i++) out.get(i).rank = i + 1;
        return out;
    }

    /** Branch energy this and last month with the rank and the share of all branches. */
    private static JsonObject branchEnergy(List<Branch> branches) {
        double cur = 0, pre = 0;
        for (Branch b : branches) {
            cur += b.cur.total;
            pre += b.pre;
        }
        JsonArray rows = new JsonArray();
        double top3 = 0;
        for (Branch b : branches) {
            JsonObject r = new JsonObject();
            r.addProperty("id", Data.str(b.device, "id"));
            r.addProperty("name", Data.str(b.device, "name"));
            r.addProperty("current_dd", num(b.cur.total));
            r.addProperty("current_rank", String.valueOf(b.rank));
            r.addProperty("current_per", num(cur > 0 ? b.cur.total / cur * 100 : 0));
            r.addProperty("pre_dd", num(b.pre));
            r.addProperty("pre_rank", String.valueOf(b.preRank));
            r.addProperty("pre_per", num(pre > 0 ? b.pre / pre * 100 : 0));
            rows.add(r);
            if (b.rank <= 3) top3 += b.cur.total;
        }
        String advice = branches.isEmpty() || cur <= 0 ? "无支路数据。" : "用电量最大的支路为" + Data.str(branches.get(0).device, "name")
                + "，占 " + num(branches.get(0).cur.total / cur * 100) + "%；前三位支路合计占 " + num(top3 / cur * 100) + "%。";
        return section("cirenergy", rows, advice);
    }

    /** Branch energy and charge by tariff period, in the order of the branch energy. */
    private static JsonObject branchCharge(List<Branch> branches) {
        JsonArray rows = new JsonArray();
        double total = 0, peak = 0;
        for (Branch b : branches) {
            Readings.Energy e = b.cur;
            double cp = e.peak * Readings.price("peak"), cv = e.valley * Readings.price("valley"), cf = e.flat * Readings.price("flat");
            JsonObject energy = new JsonObject(), charge = new JsonObject();
            energy.addProperty("total", num(e.total));
            split(energy, e.peak, e.valley, e.flat, e.total);
            charge.addProperty("total", num(cp + cv + cf));
            split(charge, cp, cv, cf, cp + cv + cf);
            JsonObject r = new JsonObject();
            r.addProperty("dev_id", Data.str(b.device, "id"));
            r.addProperty("name", Data.str(b.device, "name"));
            r.addProperty("resourceTypeId", Data.str(b.device, "type_id"));
            r.add("energy", energy);
            r.add("charge", charge);
            rows.add(r);
            total += cp + cv + cf;
            peak += cp;
        }
        String advice = total <= 0 ? "无支路数据。" : "支路本月电费合计 " + num(total) + " 元，其中峰段电费占 " + num(peak / total * 100) + "%。";
        return section("fgp", rows, advice);
    }

    // ------------------------------------------------------------------ analysis report documents

    /** resource_id (a station), year → {"code":"1","msg":[{ID, UP_DATE, REPORT_TIME}]}, the latest month first. */
    private static Object docList(Params p) {
        String station = p.get("resource_id", "").trim();
        String year = p.get("year", "").trim();
        if (Data.get().station(station) == null) return StubServer.fail("0", "站点不存在");
        if (!year.matches("\\d{4}")) return StubServer.fail("0", "年份格式错误");
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject d : Data.get().all("doc_reports", "station", station)) {
            if (uploaded(d, now).isAfter(now) || covered(d, now).getYear() != Integer.parseInt(year)) continue;
            docs.add(d);
        }
        docs.sort(Comparator.comparing((JsonObject d) -> covered(d, now)).reversed());
        JsonArray msg = new JsonArray();
        for (JsonObject d : docs) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", Data.str(d, "id"));
            o.addProperty("UP_DATE", uploaded(d, now).format(StubServer.TIME));
            o.addProperty("REPORT_TIME", covered(d, now).toString());
            msg.add(o);
        }
        return StubServer.ok(msg);
    }

    /** id → {"code":"1","url":<the document on this server>}; "0" when there is no such document (yet). */
    private static Object docUrl(Params p) {
        JsonObject d = document(p.get("id", "").trim());
        if (d == null) return StubServer.fail("0", "报告不存在");
        JsonObject o = StubServer.ok("");
        o.addProperty("url", p.base() + "rest/Aonline/doc_file/" + Data.str(d, "id") + ".doc");
        return o;
    }

    /** rest/Aonline/doc_file/<id>.doc → the document (RTF, which word processors open as .doc). */
    private static Object docFile(Params p) {
        String name = p.path().substring(p.path().lastIndexOf('/') + 1);
        JsonObject d = name.endsWith(".doc") ? document(name.substring(0, name.length() - 4)) : null;
        if (d == null) {
            return new StubServer.Reply(404, "text/plain;charset=utf-8", "no such document".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Reply(200, "application/msword", documentText(d).getBytes(StandardCharsets.US_ASCII));
    }

    /** The document of an id once it has been uploaded, else null. */
    private static JsonObject document(String id) {
        JsonObject d = Data.get().one("doc_reports", "id", id);
        LocalDateTime now = LocalDateTime.now();
        return d == null || uploaded(d, now).isAfter(now) ? null : d;
    }

    /** The month a document covers, seen from now. */
    public static YearMonth covered(JsonObject doc, LocalDateTime now) {
        return YearMonth.from(now).plusMonths((long) Data.num(doc, "month", 0));
    }

    /** When a document was uploaded: in the month after the one it covers, on its day at its time. */
    public static LocalDateTime uploaded(JsonObject doc, LocalDateTime now) {
        YearMonth m = covered(doc, now).plusMonths(1);
        return m.atDay(Math.min((int) Data.num(doc, "day", 1), m.lengthOfMonth())).atTime(LocalTime.parse(Data.str(doc, "time")));
    }

    /** The document's text: the figures of the month it covers, as RTF (non-ASCII as \\uN? escapes). */
    public static String documentText(JsonObject doc) {
        Data data = Data.get();
        JsonObject st = data.station(Data.str(doc, "station"));
        Month mo = new Month(Data.str(st, "id"), covered(doc, LocalDateTime.now()));
        Readings.Energy e = mo.energy(mo.station);
        Readings.Stats s = Readings.stats(mo.station, "P", mo.from, mo.to, Readings.SLOT_MINUTES);
        List<String> lines = new ArrayList<>();
        lines.add("企业：" + Data.str(data.company(Data.str(st, "company")), "name"));
        lines.add("统计周期：" + mo.month.atDay(1) + " ～ " + mo.month.atEndOfMonth());
        lines.add("总用电量：" + num(e.total) + " kWh（上月 " + num(mo.preEnergy(mo.station).total) + " kWh）");
        lines.add("峰/平/谷电量：" + num(e.peak) + " / " + num(e.flat) + " / " + num(e.valley) + " kWh");
        lines.add("电费：" + num(e.cost) + " 元");
        lines.add("最大负荷：" + num(s.max) + " kW（" + s.maxTime.format(StubServer.MINUTE) + "）");
        for (JsonObject t : data.devicesOf(mo.station, "transformer")) {
            Readings.Stats ts = Readings.stats(Data.str(t, "id"), "P", mo.from, mo.to, Readings.SLOT_MINUTES);
            lines.add(Data.str(t, "name") + "：用电量 " + num(mo.energy(Data.str(t, "id")).total) + " kWh，最大负载率 "
                    + num(ts.max / Data.num(t, "rated_kva", 1) * 100) + "%");
        }
        StringBuilder b = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 SimSun;}}\n\\f0\\fs32 ");
        b.append(rtf(Data.str(st, "name") + " " + mo.month.getYear() + "年" + mo.month.getMonthValue() + "月 用电分析报告")).append("\\par\n\\fs24 ");
        for (String l : lines) b.append(rtf(l)).append("\\par\n");
        return b.append("}\n").toString();
    }

    private static String rtf(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '{' || c == '}') b.append('\\').append(c);
            else if (c < 128) b.append(c);
            else b.append("\\u").append((int) (short) c).append('?');
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ helpers

    /** {"advice": advice, field: rows}. */
    private static JsonObject section(String field, JsonArray rows, String advice) {
        JsonObject o = new JsonObject();
        o.addProperty("advice", advice);
        o.add(field, rows);
        return o;
    }

    /** peak/low(valley)/peace(flat) with their shares of total, in %. */
    private static void split(JsonObject o, double peak, double valley, double flat, double total) {
        o.addProperty("peak", num(peak));
        o.addProperty("peakscale", num(total > 0 ? peak / total * 100 : 0));
        o.addProperty("low", num(valley));
        o.addProperty("lowscale", num(total > 0 ? valley / total * 100 : 0));
        o.addProperty("peace", num(flat));
        o.addProperty("peacescale", num(total > 0 ? flat / total * 100 : 0));
    }

    /** Reactive energy (kvarh) in [from, to): the slots' Q over a quarter hour. */
    public static double reactive(String id, LocalDateTime from, LocalDateTime to) {
        double sum = 0;
        for (LocalDateTime t = from; t.isBefore(to); t = t.plusMinutes(Readings.SLOT_MINUTES)) {
            sum += Readings.value(id, "Q", t) * Readings.SLOT_MINUTES / 60;
        }
        return sum;
    }

    /** The month's power factor from active and reactive energy. */
    public static double cos(double kwh, double kvarh) {
        double s = Math.hypot(kwh, kvarh);
        return s == 0 ? 1 : kwh / s;
    }

    /**
     * The power-factor adjustment of the electricity charge (%, + = surcharge, - = reduction) for
     * the 0.90 standard, the power factor taken to two decimals: 0.91..0.94 take 0.15% off per
     * 0.01, 0.95 and above 0.75%; 0.89..0.70 add 0.5% per 0.01, 0.69..0.65 1% more per 0.01, below
     * 0.65 2% more per 0.01.
     */
    public static double adjustment(double cos) {
        int d = (int) Math.round(cos * 100) - 90;
        if (d >= 5) return -0.75;
        if (d > 0) return -0.15 * d;
        if (d == 0) return 0;
        int below = -d;
        if (below <= 20) return 0.5 * below;
        if (below <= 25) return 10 + (below - 20);
        return 15 + 2 * (below - 25);
    }

    private static String capacity(JsonObject transformer) {
        return String.format(Locale.US, "%.0f", Data.num(transformer, "rated_kva", 0));
    }

    private static String trend(double cur, double pre) {
        if (pre <= 0) return "上月无数据";
        double t = (cur - pre) / pre * 100;
        return (t >= 0 ? "较上月增加 " : "较上月减少 ") + num(Math.abs(t)) + "%";
    }

    private static String num4(double v) {
        return num(v, 4);
    }
}
