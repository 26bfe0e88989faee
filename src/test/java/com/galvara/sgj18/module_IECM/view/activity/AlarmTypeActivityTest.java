/*
 * Checks the alarm screens against alarms recomputed from the stub data. AlarmTypeActivity shows
 * this month's counts per alarm type for the selected station. Clicking the largest type starts
 * AlarmActivity with type, month, mode and station extras. That activity lists exactly those
 * alarms newest first and opens a five-item detail dialog. A second test follows
 * PushDialogActivity's OK button to AlarmActivityOld, which shows only the pushed alarm and clears
 * the push badge. setUp selects the station through MyTools indexes, and the tests share one `now`
 * so the stub's relative alarm times line up with the expectations.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.PushDialogActivity;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.AlarmEndpoints;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarm counts by type (AlarmTypeActivity) → the alarms of one type (AlarmActivity); the push's alarm id (AlarmActivityOld). */
@RunWith(RobolectricTestRunner.class)
public class AlarmTypeActivityTest {

    /**
     * Every query and expected extra uses this station. setUp's indexes (company 1, station 0)
     * must select it.
     */
    private static final String STATION = "2004";   // 张三的第二个公司（1002）的第一个站

    @Before
    public void setUp() {
        AppTestSupport.loginAs();
        AppTestSupport.storeCompanies(AppTestSupport.USER_ID);
        // The screens read the selected company and station as indexes into the stored companies,
        // not as ids.
        MyTools.putCompanyId(1);
        MyTools.putStationId(0);
    }

    @Test
    public void countsByTypeThenTheAlarmsOfOneType() {
        // Alarm times from AlarmEndpoints.occur are computed relative to the `now` passed in, so
        // one `now` serves all expectations.
        LocalDateTime now = LocalDateTime.now();
        // Keeps alarms of the current month that have already happened; alarms set later this
        // month are not counted yet.
        List<JsonObject> month = Data.get().all("alarms", "station", STATION).stream()
                .filter(a -> YearMonth.from(AlarmEndpoints.occur(a, now)).equals(YearMonth.from(now))
                        && !AlarmEndpoints.occur(a, now).isAfter(now))
                .collect(Collectors.toList());
        // The TreeMap keeps types in ascending order, which the row click below relies on.
        Map<Integer, List<JsonObject>> byType = new TreeMap<>(month.stream()
                .collect(Collectors.groupingBy(a -> Integer.parseInt(Data.str(a, "type")))));
        // The test needs at least two types this month to tell the per-type counts apart.
        assertTrue("数据：本月至少两类告警", byType.size() >= 2);

        AlarmTypeActivity a = Robolectric.buildActivity(AlarmTypeActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_alarm);
        assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter().getCount() > 0));
        assertEquals("南湖配电房", text(a, R.id.tv_station_name));
        Map<String, String> expected = new LinkedHashMap<>(), shown = new LinkedHashMap<>();
        byType.forEach((t, l) -> expected.put(typeName(t + ""), l.size() + ""));
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            shown.put(text(row, R.id.tv_alarm_type), text(row, R.id.tv_alarm_number));
        }
        // Map.equals ignores entry order, so this checks only that each shown type name carries
        // the right count.
        assertEquals(expected, shown);

        // 点告警最多的一类：AlarmActivity 带上类型、本月、月模式和站号
        List<Integer> types = new ArrayList<>(byType.keySet());
        // The index of the type with the most alarms. Clicking row pos assumes the screen lists
        // types in the same ascending order as the TreeMap keys.
        int pos = types.indexOf(types.stream().max(Comparator.comparing(t -> byType.get(t).size())).get());
        String type = types.get(pos) + "";
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        // The month is sent as yyyyMM of `now`, e.g. March of a year gives that year followed by
        // "03".
        assertEquals(now.format(DateTimeFormatter.ofPattern("yyyyMM")), intent.getStringExtra("time"));
        assertEquals("0", intent.getStringExtra("timetype"));
        assertEquals(STATION, intent.getStringExtra("stationId"));

        // 列表：正好是这类告警，新的在前；未结束的显示“告警”，已复归的带结束时间
        List<JsonObject> alarms = byType.get(Integer.parseInt(type));
        // Sorted by occurrence time, newest first, to match the list's row order.
        alarms.sort(Comparator.comparing((JsonObject x) -> AlarmEndpoints.occur(x, now)).reversed());
        AlarmActivity list = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
        ListView lv2 = list.findViewById(R.id.lv_alarm);
        assertTrue(AppTestSupport.waitFor(() -> lv2.getAdapter().getCount() > 0));
        ListAdapter ad = lv2.getAdapter();
        assertEquals(alarms.size(), ad.getCount());
        for (int i = 0; i < alarms.size(); i++) {
            JsonObject x = alarms.get(i);
            View row = ad.getView(i, null, lv2);
            // A null end means the alarm has not ended.
            LocalDateTime t = AlarmEndpoints.occur(x, now), end = AlarmEndpoints.end(x, LocalDateTime.now());
            // Serial numbers are two digits starting at 1: row 0 shows "01", row 9 shows "10".
            assertEquals(String.format("%02d", i + 1), text(row, R.id.tv_serial_num));
            assertEquals(t.format(StubServer.TIME), text(row, R.id.tv_date));
            assertEquals("监测点：" + Data.str(Data.get().device(Data.str(x, "device")), "name"), text(row, R.id.tv_monitorsite));
            assertEquals("报警类型：" + typeName(type), text(row, R.id.tv_alarm_type));
            assertEquals("报警详情：" + Data.str(x, "text"), text(row, R.id.tv_alarm_detail));
            String confirm = text(row, R.id.tv_confirm);
            // An ended alarm's confirm text ends with its end time and does not start with "告警".
            // An open alarm shows exactly "告警".
            assertTrue(confirm, end != null ? confirm.endsWith(end.format(StubServer.TIME)) && !confirm.startsWith("告警")
                    : confirm.equals("告警"));
        }

        // 点一条：对话框列出它的序号、监测点、类型、详情、时间
        lv2.performItemClick(ad.getView(0, null, lv2), 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        ListAdapter items = ((AlertDialog) d).getListView().getAdapter();
        // The dialog has five items, the fourth (index 3) being the detail. Unlike the row, it has
        // a space after the colon.
        assertEquals(5, items.getCount());
        assertEquals("报警详情： " + Data.str(alarms.get(0), "text"), items.getItem(3).toString());
    }

    @Test
    public void pushDialogOpensTheAlarmOfTheId() {
        JsonObject alarm = Data.get().all("alarms", "station", STATION).get(0);
        String id = Data.str(alarm, "id");
        // A non-zero badge before opening lets the final check show that AlarmActivityOld resets
        // it to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("push", 0).edit().putInt("num", 3).commit();
        // JPushReceiver 前台收到 code 3 的消息时这样打开对话框
        PushDialogActivity dlg = Robolectric.buildActivity(PushDialogActivity.class,
                new Intent().putExtra("msg", "南湖配电房发生越限告警").putExtra("id", id)).setup().get();
        assertEquals("南湖配电房发生越限告警", text(dlg, R.id.tv_content));
        dlg.findViewById(R.id.btn_ok).performClick();
        Intent intent = shadowOf(dlg).getNextStartedActivity();
        assertEquals(AlarmActivityOld.class.getName(), intent.getComponent().getClassName());
        // The dialog activity finishes after OK.
        assertTrue(dlg.isFinishing());

        AlarmActivityOld old = Robolectric.buildActivity(AlarmActivityOld.class, intent).setup().get();
        ListView lv = old.findViewById(R.id.lv_alarm);
        assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter().getCount() > 0));
        // After the first rows appear, extra idle time lets any later load add rows, so the count
        // of 1 is final.
        AppTestSupport.idleFor(300);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("报警详情：" + Data.str(alarm, "text"), text(row, R.id.tv_alarm_detail));
        assertEquals(0, MyTools.getPushNum());
    }

    /**
     * Looks up the type's display name in the stub's alarm_types table.
     */
    private static String typeName(String type) {
        return Data.str(Data.get().one("alarm_types", "type", type), "name");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
