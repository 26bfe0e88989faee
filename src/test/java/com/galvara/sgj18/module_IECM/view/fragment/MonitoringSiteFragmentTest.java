/*
 * Tests MonitoringSiteFragment as TempActivity hosts it for tag "monitor" with station 2001
 * selected. The first test checks each list row against stub readings, then opens point 3013's
 * detail activity and compares its summary figures and the charts and history buttons of its seven
 * ViewPager tabs. The second test filters columns in the list, switches to station 2002, and then
 * switches to the PV station, where the host swaps in DeviceMonitorFragment. Readings can move to
 * a new slot while a screen loads, so assertLatest accepts either of two values and the tab loop
 * rebuilds its expectations once before failing. tabView and find locate a tab's fragment by class
 * in the detail activity's fragment manager.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.Expect.hourly;
import static com.galvara.sgj18.module_IECM.Expect.points;
import static com.galvara.sgj18.module_IECM.Expect.span;
import static com.galvara.sgj18.module_IECM.Expect.ys;
import static java.time.temporal.ChronoUnit.DAYS;
import static java.time.temporal.ChronoUnit.HOURS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.Expect;
import com.galvara.sgj18.module_IECM.activity.TempActivity;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;
import com.galvara.sgj18.module_IECM.fragment.DeviceMonitorFragment;
import com.galvara.sgj18.module_IECM.pv.PvTestSupport;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailActivity;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailDayEnergyHisActivity_Bar;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailLineVoltHisActivity;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPhaseCurHisActivity;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPhaseVoltHisActivity;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPowerHisActivity;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPowerfactorHisActivity;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.Chart;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The monitoring-point list of the selected station, its pickers and filter, and a point's detail with its seven tabs. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringSiteFragmentTest {

    /**
     * Built in setUp, so each test begins with the list fragment already attached.
     */
    private TempActivity host;

    @Before
    public void setUp() {
        AppTestSupport.loginWithCompanies();
        MyTools.putCompanyId(0);                       // 东城精密机械 / 东城一号配电房 (2001)
        MyTools.putStationId(0);
        // as the home drawer's 监测点 starts it: tag "monitor", id = the station's resource_type_id
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TempActivity.class)
                .putExtra("tag", "monitor").putExtra("id", Data.str(Data.get().station("2001"), "resource_type_id"));
        host = Robolectric.buildActivity(TempActivity.class, i).setup().get();
        // The list fragment must be the one placed in container R.id.fl.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof MonitoringSiteFragment);
    }

    @Test
    public void listShowsStationPointsAndRowOpensDetailWithItsValues() {
        // Row i of the list is compared with points.get(i), so the list must keep Data's order.
        List<JsonObject> points = Data.get().devicesOf("2001", "point");
        // Captured before the list loads; assertLatest takes this time or the current one, in case
        // a slot boundary passes in between.
        LocalDateTime before = Readings.now();
        // The count label reaching the number of points marks the list as loaded.
        assertTrue(waitFor(() -> text(host, R.id.tv_monitor_site_num).equals(String.valueOf(points.size()))));
        ListView list = host.findViewById(R.id.hlistview_scroll_list);
        for (int i = 0; i < points.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String id = Data.str(points.get(i), "id");
            assertEquals(Data.str(points.get(i), "name"), text(row, R.id.item_titlev));
            // Columns checked: datav1 is P, datav2 cos, datav8 Uab and datav13 Ic.
            assertLatest(id, "P", before, text(row, R.id.item_datav1));
            assertLatest(id, "cos", before, text(row, R.id.item_datav2));
            assertLatest(id, "Uab", before, text(row, R.id.item_datav8));
            assertLatest(id, "Ic", before, text(row, R.id.item_datav13));
        }

        // 1#车间动力: the row's name opens its detail
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.item_titlev).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MonitorSiteDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 2 is point 3013 of station 2001.
        assertEquals("3013", intent.getStringExtra("device_id"));
        assertEquals("2001", intent.getStringExtra("station_id"));
        MonitorSiteBean devInfo = intent.getParcelableExtra("devInfo");
        // The parcelled power, cut to two decimals, must equal the row's P text.
        assertEquals(text(row, R.id.item_datav1), MyTools.getTwoDecimalFromStr(devInfo.getPower()));

        LocalDateTime t0 = Readings.now();
        MonitorSiteDetailActivity detail = Robolectric.buildActivity(MonitorSiteDetailActivity.class, intent).setup().get();
        // The day maximum leaves "-" once the detail's figures have arrived.
        assertTrue(waitFor(() -> !"-".equals(text(detail, R.id.tv_day_max_fuhe))));
        LocalDate today = LocalDate.now();
        // Checked against the server time at t0. Each window starts at the start of the day or
        // month and ends 15 minutes past now, so at 10:07 the day window runs from 00:00 to 10:22.
        PvTestSupport.atServerNow(t0, now -> {
            LocalDateTime day = now.toLocalDate().atStartOfDay(), month = day.withDayOfMonth(1);
            assertEquals(shown(Readings.stats("3013", "P", day, now.plusMinutes(15), 15).max), text(detail, R.id.tv_day_max_fuhe));
            assertEquals(shown(Readings.stats("3013", "P", month, now.plusMinutes(15), 15).max), text(detail, R.id.tv_month_max_fuhe));
        });
        assertEquals(MyTools.getTwoDecimalFromStr(devInfo.getPower()), text(detail, R.id.tv_fuhe));
        double monthDd = Double.parseDouble(devInfo.getMonthElec());
        // From 10000 upward the month energy is shown divided by 10000, so 23456 becomes 2.35 (two
        // decimals of 2.3456), and the unit label switches with it.
        assertEquals(monthDd >= 10000 ? MyTools.getTwoDecimal(monthDd / 10000) : MyTools.getTwoDecimal(monthDd), text(detail, R.id.tv_month_dd));
        assertEquals(monthDd >= 10000 ? "月电量(万度)" : "月电量(度)", text(detail, R.id.tv_month_dd_unit));

        // the seven tabs: load, power factor, day energy, month energy, phase voltage, phase current, line voltage
        // (their figures as of the slot the tab asked in: the one before its answer or the one after)
        Supplier<List<List<List<Float>>>> expected = () -> {
            // Phase current is cut to the current hour's count, so at 14:xx it keeps 14 values.
            // Load and power factor are capped at 24.
            int hour = LocalTime.now().getHour();
            return Arrays.asList(
                    Arrays.asList(first(hourly("3013", "P", today), 24), first(hourly("3013", "P", today.minusDays(1)), 24)),
                    Arrays.asList(first(hourly("3013", "cos", today), 24), first(hourly("3013", "cos", today.minusDays(1)), 24)),
                    Arrays.asList(points("3013", "ZXYGDD", span(today, HOURS), HOURS)),
                    Arrays.asList(points("3013", "ZXYGDD", span(today, DAYS), DAYS)),
                    Arrays.asList(hourly("3013", "Ua", today), hourly("3013", "Ub", today), hourly("3013", "Uc", today)),
                    Arrays.asList(first(hourly("3013", "Ia", today), hour), first(hourly("3013", "Ib", today), hour), first(hourly("3013", "Ic", today), hour)),
                    Arrays.asList(hourly("3013", "Uab", today), hourly("3013", "Ubc", today), hourly("3013", "Uca", today)));
        };
        // and each tab's history button opens its history screen for the point (the month tab has none)
        Class<?>[] histories = {MonitorSiteDetailPowerHisActivity.class, MonitorSiteDetailPowerfactorHisActivity.class,
                MonitorSiteDetailDayEnergyHisActivity_Bar.class, null, MonitorSiteDetailPhaseVoltHisActivity.class,
                MonitorSiteDetailPhaseCurHisActivity.class, MonitorSiteDetailLineVoltHisActivity.class};
        ViewPager pager = detail.findViewById(R.id.vp_monitor_detail_info);
        // Each page is selected, its chart awaited and compared, and then its history button is
        // tried.
        for (int page = 0; page < 7; page++) {
            List<List<Float>> asked = expected.get().get(page);
            pager.setCurrentItem(page, false);
            View tab = tabView(detail, page);
            // Pages 2 and 3 draw bar charts; the rest draw line charts.
            Chart<?> chart = tab.findViewById(page == 2 || page == 3 ? R.id.barChart : R.id.linechart);
            assertTrue("page " + page, waitFor(() -> chart.getData() != null));
            List<List<Float>> shown = new ArrayList<>();
            // Only as many data sets are read as are expected for the page.
            for (int set = 0; set < asked.size(); set++) shown.add(ys(chart, set));
            // A mismatch with the expectations taken before the page was selected is checked once
            // more against freshly built ones, and only that second comparison can fail.
            if (!shown.equals(asked)) assertEquals("page " + page, expected.get().get(page), shown);
            if (histories[page] != null) {
                tab.findViewById(R.id.iv_his).performClick();
                shadowOf(getMainLooper()).idle();      // ButterKnife's debounce takes clicks again
                Intent his = shadowOf(detail).getNextStartedActivity();
                assertEquals(histories[page].getName(), his.getComponent().getClassName());
                // The history screen gets the point's id and name under devId and devName.
                assertEquals("3013", his.getStringExtra("devId"));
                assertEquals("1#车间动力", his.getStringExtra("devName"));
            }
        }
    }

    @Test
    public void filterHidesColumnsAndStationPickerSwitchesStation() {
        // Station 2001's list is awaited until its count reads 9.
        assertTrue(waitFor(() -> text(host, R.id.tv_monitor_site_num).equals("9")));
        ListView list = host.findViewById(R.id.hlistview_scroll_list);
        // Row 0's datav5 is saved now so the filter can be shown not to shift values between
        // columns.
        String ua = text(list.getAdapter().getView(0, null, list), R.id.item_datav5);

        // 条件筛选: drop 负荷 and 电压Ub; the other columns keep their own values
        host.findViewById(R.id.rl_filter).performClick();
        AlertDialog filter = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));    // lays the list out: its rows carry the check marks
        // Items 0 and 5 toggle off the power column and datav6.
        filter.getListView().performItemClick(null, 0, 0);
        filter.getListView().performItemClick(null, 5, 5);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed filter reach the list.
        shadowOf(getMainLooper()).idle();
        // A new row view is built after the filter so it carries the new visibilities.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, host.findViewById(R.id.tv_power).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_datav1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_datav6).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_datav5).getVisibility());
        assertEquals(ua, text(row, R.id.item_datav5));

        // 变电站: the sheet's second item is 东城二号配电房 (2002)
        host.findViewById(R.id.ll_station).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestSupport.find(sheet.getWindow().getDecorView(), "东城二号配电房").performClick();
        List<JsonObject> points = Data.get().devicesOf("2002", "point");
        // The list has reloaded once its count equals station 2002's points.
        assertTrue(waitFor(() -> text(host, R.id.tv_monitor_site_num).equals(String.valueOf(points.size()))));
        assertEquals("东城二号配电房", text(host, R.id.tv_station_name));
        // The stored station index moves from 0 to 1.
        assertEquals(1, MyTools.getStationId());
        assertEquals(Data.str(points.get(0), "name"), text(list.getAdapter().getView(0, null, list), R.id.item_titlev));
        // After the switch the power header is visible again.
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_power).getVisibility());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof MonitoringSiteFragment);

        // the PV station: TempActivity changes over to device monitoring
        host.findViewById(R.id.ll_station).performClick();
        AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "东城屋顶光伏电站").performClick();
        // Idling runs pending main-looper work, so the fragment swap is committed before the
        // check.
        AppTestSupport.idleFor(0);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof DeviceMonitorFragment);
        assertTrue(waitFor(() -> "东城屋顶光伏电站".equals(text(host, R.id.tv_station_name))));
    }

    /** The latest reading as the list shows it; the server may have read it one slot earlier. */
    private static void assertLatest(String id, String code, LocalDateTime before, String shown) {
        // Formatted values at the captured time and at the current time; the list may show either.
        String a = Expect.two(Readings.value(id, code, before)), b = Expect.two(Readings.value(id, code, Readings.now()));
        assertTrue(id + " " + code + ": " + shown + " not " + a, shown.equals(a) || shown.equals(b));
    }

    /** A figure the detail screen reads as a double and shows as it is. */
    private static String shown(double v) {
        // The figure goes through num, a double and String.valueOf, so if num gives "12.50" the
        // result is "12.5".
        return String.valueOf(Double.parseDouble(PowerEnergyEndpoints.num(v)));
    }

    private static View tabView(FragmentActivity detail, int page) {
        // In pager order, so page i's fragment is tabs[i].
        Class<?>[] tabs = {MonitorSiteDetailPowerFragment.class, MonitorSiteDetailPowerfactorFragment.class,
                MonitorSiteDetailDayenergyFragment.class, MonitorSiteDetailMonthenergyFragment_Bar.class,
                MonitorSiteDetailPhasevoltageFragment.class, MonitorSiteDetailPhasecurrentFragment.class,
                MonitorSiteDetailLineVoltageFragment.class};
        // The pager builds pages on demand, so this waits for the fragment and its view.
        assertTrue(waitFor(() -> find(detail, tabs[page]) != null && find(detail, tabs[page]).getView() != null));
        return find(detail, tabs[page]).getView();
    }

    private static Fragment find(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of that type, or null if none is attached.
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private static List<Float> first(List<Float> l, int n) {
        // Truncates to at most n values and keeps a shorter list whole, so n = 24 with 10 values
        // keeps all 10.
        return l.subList(0, Math.min(n, l.size()));
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
