// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Alarms (and the alarm id of a push): counts by type, the alarm list of a station, type and
 * period (paged), and one alarm by id. Computed from the "alarms" and "alarm_types" sections
 * (data/alarms.json): an alarm's time is its month offset from the current month, its day (capped
 * at the month's end) and time of day; one still ahead of now does not exist yet, one that has not
 * ended by now is active (CONFIRM_FLAG "0", no end time).
 */
public final class AlarmEndpoints {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    private AlarmEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Alarm/company_history_alarm_count", AlarmEndpoints::count);
        routes.put("rest/Alarm/company_history_alarm_app", AlarmEndpoints::list);
        routes.put("rest/Alarm/company_history_alarmid", AlarmEndpoints::byId);
    }

    /**
     * company_id (a station id), seltime (yyyyMM or yyyy), timetype ("0" month, "1" year),
     * alarmtype ("" all) → {"code":"1","msg":[{alarm_type, alarm_type_name, count}]}, one entry
     * per type that has alarms, in type order.
     */
    private static Object count(Params p) {
        List<JsonObject> alarms;
        try {
            alarms = select(p);
        } catch (IllegalArgumentException e) {
            return StubServer.fail("0", e.getMessage());
        }
        Map<Integer, Integer> counts = new TreeMap<>();
        for (JsonObject a : alarms) counts.merge(Integer.parseInt(Data.str(a, "type")), 1, Integer::sum);
        JsonArray msg = new JsonArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("alarm_type", String.valueOf(e.getKey()));
            o.addProperty("alarm_type_name", typeName(String.valueOf(e.getKey())));
            o.addProperty("count", String.valueOf(e.getValue()));
            msg.add(o);
        }
        return StubServer.ok(msg);
    }

    /**
     * company_id, seltime, timetype, alarmtype as for the count, curpage (from 1), pagesize →
     * {"code":"1","total":n,"curpage","pagesize","elements":[alarm...]}, newest first.
     */
    private static Object list(Params p) {
        List<JsonObject> alarms;
        int page, size;
        try {
            alarms = select(p);
            page = Integer.parseInt(p.get("curpage", "1").trim());
            size = Integer.parseInt(p.get("pagesize", "10").trim());
            if (page < 1 || size < 1) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            return StubServer.fail("0", "分页参数错误");
        } catch (IllegalArgumentException e) {
            return StubServer.fail("0", e.getMessage());
        }
        JsonArray elements = new JsonArray();
        for (int i = (page - 1) * size; i < alarms.size() && i < (long) page * size; i++) {
            elements.add(element(alarms.get(i)));
        }
        JsonObject o = StubServer.ok("");
        o.addProperty("total", alarms.size());
        o.addProperty("curpage", page);
        o.addProperty("pagesize", size);
        o.add("elements", elements);
        return o;
    }

    /** alarmid → {"code":"1","elements":[alarm]}; "0" with no elements when there is no such alarm (yet). */
    private static Object byId(Params p) {
        JsonObject a = Data.get().one("alarms", "id", p.get("alarmid", ""));
        LocalDateTime now = LocalDateTime.now();
        JsonObject o;
        JsonArray elements = new JsonArray();
        if (a == null || occur(a, now).isAfter(now)) {
            o = StubServer.fail("0", "报警不存在");
        } else {
            o = StubServer.ok("");
            elements.add(element(a));
        }
        o.add("elements", elements);
        return o;
    }

    // ------------------------------------------------------------------ the data

    /** The station's alarms of the period (and type) asked for that have occurred, newest first. */
    private static List<JsonObject> select(Params p) {
        String station = p.get("company_id", "");
        if (Data.get().station(station) == null) throw new IllegalArgumentException("站点不存在");
        String time = p.get("seltime", "").trim();
        String timetype = p.get("timetype", "0");
        String type = p.get("alarmtype", "").trim();
        LocalDateTime from, to;
        try {
            if ("1".equals(timetype)) {
                if (!time.matches("\\d{4}")) throw new IllegalArgumentException();
                from = LocalDateTime.of(Integer.parseInt(time), 1, 1, 0, 0);
                to = from.plusYears(1);
            } else {
                from = YearMonth.parse(time, MONTH).atDay(1).atStartOfDay();
                to = from.plusMonths(1);
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("时间格式错误");
        }
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Data.get().all("alarms", "station", station)) {
            LocalDateTime t = occur(a, now);
            if (t.isAfter(now) || t.isBefore(from) || !t.isBefore(to)) continue;
            if (!type.isEmpty() && !type.equals(Data.str(a, "type"))) continue;
            out.add(a);
        }
        out.sort(Comparator.comparing((JsonObject a) -> occur(a, now)).reversed());
        return out;
    }

    /** When the alarm occurred, seen from now: month offset, day capped at the month's end, time of day. */
    public static LocalDateTime occur(JsonObject a, LocalDateTime now) {
        YearMonth m = YearMonth.from(now).plusMonths((long) Data.num(a, "month", 0));
        int day = Math.min((int) Data.num(a, "day", 1), m.lengthOfMonth());
        return m.atDay(day).atTime(LocalTime.parse(Data.str(a, "time")));
    }

    /** When the alarm ended, seen from now; null while it is still active. */
    public static LocalDateTime end(JsonObject a, LocalDateTime now) {
        LocalDateTime end = a.has("minutes") ? occur(a, now).plusMinutes((long) Data.num(a, "minutes", 0)) : null;
        return end == null || end.isAfter(now) ? null : end;
    }

    /** One alarm in the shape the app's parsers read. */
    private static JsonObject element(JsonObject a) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime t = occur(a, now), end = end(a, now);
        boolean ended = end != null;
        JsonObject device = Data.get().device(Data.str(a, "device"));
        JsonObject o = new JsonObject();
        o.addProperty("ALARM_ID", Data.str(a, "id"));
        o.addProperty("NAME", Data.str(device, "name"));
        o.addProperty("ALARM_TYPE", typeName(Data.str(a, "type")));
        o.addProperty("ALARM_DETAILS", Data.str(a, "text"));
        o.addProperty("OCCUR_TIME", t.format(StubServer.TIME));
        o.addProperty("ALARM_END_TIME", ended ? end.format(StubServer.TIME) : "");
        o.addProperty("CONFIRM_FLAG", ended ? Data.str(a, "confirm") : "0");
        return o;
    }

    private static String typeName(String type) {
        return Data.str(Data.get().one("alarm_types", "type", type), "name");
    }
}
