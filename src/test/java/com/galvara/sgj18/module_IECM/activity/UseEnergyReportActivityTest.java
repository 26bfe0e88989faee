/*
 * Opens UseEnergyReportActivity for station 2001 as the drawer does, with company name, station
 * name and a string station id. The report defaults to last month. The test checks the
 * basic-information tab against the data file, then checkMonth checks every figure on the other
 * tabs against Readings, the data file and the ReportEndpoints alarm classes. Next it picks the
 * month before in the wheels, waits until the report reloads and runs checkMonth again. Every
 * figure is formatted through PowerEnergyEndpoints.num, plus a unit suffix. zl finds the child
 * fragments of the third tab, and row builds a list row straight from its adapter.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.ReportZLOneFragment;
import com.galvara.sgj18.module_IECM.fragment.ReportZLThreeFragment;
import com.galvara.sgj18.module_IECM.fragment.ReportZLTwoFragment;
import com.galvara.sgj18.stub.AlarmEndpoints;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.galvara.sgj18.stub.ReportEndpoints;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The monthly brief report of a station, opened as the home drawer's id_report opens it. */
@RunWith(RobolectricTestRunner.class)
public class UseEnergyReportActivityTest {

    private static final String STATION = "2001";   // 东城一号配电房: 1 line, 2 transformers, 5 branches

    @Before
    public void setUp() {
        // Each test runs logged in, before the activity is built.
        AppTestSupport.loginAs();
    }

    @Test
    public void tabsShowTheMonthsFiguresThenThoseOfThePickedMonth() {
        JsonObject st = Data.get().station(STATION);
        String company = Data.str(Data.get().company(Data.str(st, "company")), "name");
        // Here stationId is a String extra, unlike the long sent to the transformer screens.
        Intent i = new Intent().putExtra("companyName", company).putExtra("stationName", Data.str(st, "name"))
                .putExtra("stationId", STATION);
        UseEnergyReportActivity a = Robolectric.buildActivity(UseEnergyReportActivity.class, i).setup().get();
        YearMonth m = YearMonth.now().minusMonths(1);   // 默认上个月
        // Waits until the third tab's child fragment exists and has a view. This shows that the
        // tabs are built before any figure is read.
        assertTrue(AppTestSupport.waitFor(() -> zl(a, ReportZLThreeFragment.class) != null));

        // 基本信息
        View one = a.reportOneFragment.getView();
        assertEquals(company, text(one, R.id.tv_name));
        assertEquals(Data.str(st, "user_number"), text(one, R.id.tv_num));
        assertEquals(Data.str(Data.get().one("substations", "station", STATION), "run_date"), text(one, R.id.tv_time));
        List<JsonObject> trans = Data.get().devicesOf(STATION, "transformer");
        assertEquals(trans.size() + " 台", text(one, R.id.tv_byq_num));
        // The capacities are summed as doubles and cast to int once, so fractions are dropped only
        // on the total.
        assertEquals((int) trans.stream().mapToDouble(t -> Data.num(t, "rated_kva", 0)).sum() + " kVA", text(one, R.id.tv_run_cap));
        assertEquals("10 kV", text(one, R.id.tv_v_level));

        checkMonth(a, m);

        // 换月份：两个月前
        YearMonth m2 = m.minusMonths(1);
        a.findViewById(R.id.ll_time_selected).performClick();
        // The year index is looked up among the wheel's displayed values, so the test does not
        // depend on the wheel's first year.
        List<String> years = java.util.Arrays.asList(AppTestSupport.wheels().get(0).getDisplayedValues());
        // The month wheel counts from 0, so m2's month 1 is index 0.
        AppTestSupport.pick(years.indexOf(m2.getYear() + ""), m2.getMonthValue() - 1);
        // The period text runs from the first to the last day of the month, joined by ～.
        String period = m2.atDay(1) + "～" + m2.atEndOfMonth();
        assertTrue(AppTestSupport.waitFor(() -> period.equals(((TextView) a.findViewById(R.id.tv_time)).getText().toString())));
        String line = Data.str(Data.get().devicesOf(STATION, "line").get(0), "id");
        // checkMonth asserts without waiting, so the test first waits until the first line's
        // energy equals m2's value, which means the reload has finished.
        assertTrue(AppTestSupport.waitFor(() -> text(row(a.reportTwoFragment, R.id.lv_jinxian, 0), R.id.tv_this_month_energy)
                .equals(kwh(energy(line, m2).total))));
        checkMonth(a, m2);
    }

    /** The report's figures on the three tabs against Readings and the data for month m. */
    private static void checkMonth(UseEnergyReportActivity a, YearMonth m) {
        // The month is taken as a half-open range from the first day at midnight to the same time
        // one month later.
        LocalDateTime from = m.atDay(1).atStartOfDay(), to = from.plusMonths(1);
        Fragment two = a.reportTwoFragment;
        // 进线：本月、上月电量
        String line = Data.str(Data.get().devicesOf(STATION, "line").get(0), "id");
        View r = row(two, R.id.lv_jinxian, 0);
        assertEquals(kwh(energy(line, m).total), text(r, R.id.tv_this_month_energy));
        // The last-month column uses the whole month before m.
        assertEquals(kwh(energy(line, m.minusMonths(1)).total), text(r, R.id.tv_la_month_energy));
        // 变压器：电量、最大负荷与负载率、峰谷平
        List<JsonObject> trans = Data.get().devicesOf(STATION, "transformer");
        for (int k = 0; k < trans.size(); k++) {
            String id = Data.str(trans.get(k), "id");
            Readings.Energy e = energy(id, m);
            // P is averaged and maximised over the month in slots of SLOT_MINUTES. The row for
            // index k must belong to the transformer at index k of devicesOf.
            Readings.Stats s = Readings.stats(id, "P", from, to, Readings.SLOT_MINUTES);
            assertEquals(kwh(e.total), text(row(two, R.id.lv_byq, k), R.id.tv_this_month_energy));
            View fh = row(two, R.id.lv_byq_fuhe, k);
            assertEquals(f2(s.max) + " kW", text(fh, R.id.tv_max));
            // The load rate is max kW over rated kVA, times 100. For example, 504 kW on a 630 kVA
            // transformer gives 80.
            assertEquals(f2(s.max / Data.num(trans.get(k), "rated_kva", 0) * 100) + " %", text(fh, R.id.tv_max_fuzai));
            assertEquals(f2(s.avg) + " kW", text(fh, R.id.tv_avg));
            View fgp = row(two, R.id.lv_byq_fgp, k);
            assertEquals(kwh(e.peak), text(fgp, R.id.tv_feng));
            assertEquals(kwh(e.valley), text(fgp, R.id.tv_gu));
            assertEquals(kwh(e.flat), text(fgp, R.id.tv_ping));
        }
        // 告警：按类分的本月次数（分类规则见 ReportEndpoints.alarmClass）
        String[] classes = {"开关变位", "保护动作", "通道退出", "越限", "环境告警", "其他告警"};
        int[] counts = new int[classes.length];
        // A single now both resolves each alarm's occurrence time and drops alarms that lie after
        // it.
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject al : Data.get().all("alarms", "station", STATION)) {
            LocalDateTime t = AlarmEndpoints.occur(al, now);
            // Only alarms that have occurred and fall in month m are counted.
            if (t.isAfter(now) || YearMonth.from(t).compareTo(m) != 0) continue;
            // alarmClass must return one of the six names, because its index in classes selects
            // the counter.
            counts[java.util.Arrays.asList(classes).indexOf(ReportEndpoints.alarmClass(al))]++;
        }
        // Every class has its row in the fixed order of classes, including those with a count of
        // 0.
        for (int k = 0; k < classes.length; k++) {
            View ar = row(two, R.id.lv_alarm, k);
            assertEquals(classes[k], text(ar, R.id.tv_name));
            assertEquals(counts[k] + " 次", text(ar, R.id.tv_num));
        }
        // 支路：按本月电量排序，电量、峰谷平电量、电费；最后一行总计
        List<JsonObject> branches = new ArrayList<>();
        for (JsonObject p : Data.get().devicesOf(STATION, "point")) {
            // Branches are the points whose profile has neither "sum" nor "of".
            if (!p.getAsJsonObject("profile").has("sum") && !p.getAsJsonObject("profile").has("of")) branches.add(p);
        }
        // Sorted by this month's energy, descending. List.sort is stable, so equal energies keep
        // the data file's order.
        branches.sort(Comparator.comparingDouble((JsonObject p) -> energy(Data.str(p, "id"), m).total).reversed());
        Fragment zl1 = zl(a, ReportZLOneFragment.class), zl2 = zl(a, ReportZLTwoFragment.class), zl3 = zl(a, ReportZLThreeFragment.class);
        double sum = 0;
        for (int k = 0; k < branches.size(); k++) {
            Readings.Energy e = energy(Data.str(branches.get(k), "id"), m);
            View b = row(zl1, R.id.lv, k);
            assertEquals(Data.str(branches.get(k), "name"), text(b, R.id.tv_name));
            assertEquals(kwh(e.total), text(b, R.id.tv_this_month_energy));
            // The rank shown counts from 1.
            assertEquals(String.valueOf(k + 1), text(b, R.id.tv_current_rank));
            assertEquals(kwh(e.peak), text(row(zl2, R.id.lv, k), R.id.tv_feng));
            // The charge is each period's energy times its price: peak, then flat, then valley.
            double charge = e.peak * Readings.price("peak") + e.flat * Readings.price("flat") + e.valley * Readings.price("valley");
            assertEquals(f2(charge) + " 元", text(row(zl3, R.id.lv, k), R.id.tv_total_dd));
            // The values are summed after rounding through f2, so the total equals the sum of the
            // shown rows, not of the raw energies.
            sum += Double.parseDouble(f2(e.total));
        }
        // The total row comes right after the last branch, at position branches.size().
        View total = row(zl1, R.id.lv, branches.size());
        assertEquals("总计", text(total, R.id.tv_name));
        assertEquals(kwh(sum), text(total, R.id.tv_this_month_energy));
    }

    private static Readings.Energy energy(String id, YearMonth m) {
        // Same half-open month as checkMonth's from and to.
        return Readings.energy(id, m.atDay(1).atStartOfDay(), m.plusMonths(1).atDay(1).atStartOfDay());
    }

    private static Fragment zl(UseEnergyReportActivity a, Class<? extends Fragment> type) {
        // Returns null until the third tab's fragment is added, which is what the wait in the test
        // polls on.
        if (a.reportThreeFragment == null || !a.reportThreeFragment.isAdded()) return null;
        for (Fragment f : a.reportThreeFragment.getChildFragmentManager().getFragments()) {
            // A child without a view is skipped, so callers only get fragments whose lists can be
            // read.
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    private static View row(Fragment f, int listId, int position) {
        ListView lv = f.getView().findViewById(listId);
        // The row is built afresh from the adapter with no view to reuse, so positions beyond the
        // screen can be read as well.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String f2(double v) {
        return PowerEnergyEndpoints.num(v);
    }

    private static String kwh(double v) {
        return f2(v) + " kWh";
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
