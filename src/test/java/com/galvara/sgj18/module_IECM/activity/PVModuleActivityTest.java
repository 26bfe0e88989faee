/*
 * Covers PVModuleActivity in three cases: the data tab's totals and hourly curve for the selected
 * PV station, building the tab pager when the company table is empty, and filtering the alarm tab
 * by type. Expected figures come from gen, Readings and points. They are formatted with two, so
 * they match the screen's two decimals. The data tab check runs its body inside inOneSlot.
 */
package com.galvara.sgj18.module_IECM.activity;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.PV_STATION;
import static com.galvara.sgj18.module_IECM.Expect.inOneSlot;
import static com.galvara.sgj18.module_IECM.Expect.points;
import static com.galvara.sgj18.module_IECM.Expect.span;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.gen;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.fragment.AlarmFragment;
import com.galvara.sgj18.module_IECM.pv.PvTestSupport;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.PvEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

/**
 * Legacy PV module: PVModuleActivity's 数据监测 tab (DataMonitorFragment) shows the station's
 * totals (getPvTotal) and today's hourly generation (GetEnergy_SS); its 告警信息 tab (AlarmFragment)
 * filters the station's alarms by type.
 */
@RunWith(RobolectricTestRunner.class)
public class PVModuleActivityTest {

    @Test
    public void dataTabShowsTheStationsTotalsAndTodaysCurve() {
        AppTestSupport.loginAs();
        // IntoPVTool 记下光伏公司/电站的序号后启动，不带 extra
        PvTestSupport.selectStation(AppTestSupport.USER_ID, PV_STATION);
        inOneSlot(() -> {
            PVModuleActivity activity = Robolectric.buildActivity(PVModuleActivity.class).setup().get();
            View v = activity.getWindow().getDecorView();
            // Both the today figure leaving its "-" placeholder and the chart data are awaited,
            // because the totals and the curve come from different requests.
            assertTrue(waitFor(() -> !"-".equals(text(v, R.id.tv_today_charge))
                    && ((LineChart) v.findViewById(R.id.chart)).getData() != null));
            assertEquals(Data.get().station(PV_STATION).get("name").getAsString(), text(v, R.id.tv_station));
            // day is midnight today. Each figure below is gen from a start to an end read at now;
            // for example, yesterday runs from midnight minus one day to midnight.
            LocalDateTime now = Readings.now(), day = now.toLocalDate().atStartOfDay();
            String id = PV_STATION;
            assertEquals(two(gen(id, day, now, now)), text(v, R.id.tv_today_charge));
            assertEquals(two(gen(id, day.minusDays(1), day, now)), text(v, R.id.tv_yesterday_charge));
            assertEquals(two(gen(id, day.minusDays(2), day.minusDays(1), now)), text(v, R.id.tv_two_pre_day));
            // Month and year figures run from the first of the month or year up to now. Last month
            // runs from its first day to this month's first.
            assertEquals(two(gen(id, day.withDayOfMonth(1), now, now)), text(v, R.id.tv_month_charge));
            assertEquals(two(gen(id, day.withDayOfMonth(1).minusMonths(1), day.withDayOfMonth(1), now)), text(v, R.id.tv_last_month_charge));
            assertEquals(two(gen(id, day.withDayOfYear(1), now, now)), text(v, R.id.tv_year_charge));
            // The hour field shows the current P reading, not an energy sum.
            assertEquals(two(Readings.value(id, "P", now)), text(v, R.id.tv_hour_charge));
            // 累计发电量按 MWh（÷1000）显示
            double total = gen(id, LocalDate.parse(Data.get().station(id).get("grid_date").getAsString()).atStartOfDay(), now, now);
            assertEquals(MyTools.getTwoDecimalFromStrC(Float.valueOf(PvEndpoints.num(total)) / 1000 + ""), text(v, R.id.tv_total_charge));

            // 今天到这一小时为止每小时的发电量（GetEnergy_SS，DQRFDL）；0 点那一格取 1 点的值
            List<Float> hours = points(id, "DQRFDL", span(now.toLocalDate(), ChronoUnit.HOURS), ChronoUnit.HOURS);
            IDataSet<?> curve = ((LineChart) v.findViewById(R.id.chart)).getData().getDataSetByIndex(0);
            assertEquals(hours.size(), curve.getEntryCount());
            // Entry 0 (hour 0) must equal hour 1's value, or 0 when there is only one point. The
            // other entries match hour by hour.
            assertEquals(hours.size() > 1 ? hours.get(1) : 0f, curve.getEntryForIndex(0).getY(), 0);
            for (int h = 1; h < hours.size(); h++) assertEquals("hour " + h, hours.get(h), curve.getEntryForIndex(h).getY(), 0);
        });
    }

    /** Opened before any company is stored: the screen fetches the user's PV companies and builds its tabs. */
    @Test
    public void withNoStoredCompaniesTheScreenFetchesThemAndBuildsItsTabs() {
        AppTestSupport.loginAs();
        // With the company table empty, the screen has to fetch the user's PV companies before it
        // can build the pager.
        MyDB.getInstance(RuntimeEnvironment.getApplication()).clearTableContent("company");
        PVModuleActivity activity = Robolectric.buildActivity(PVModuleActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Waits for the pager adapter to appear, then expects four tabs.
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void alarmTabListsTheAlarmsOfThePickedType() {
        AppTestSupport.loginAs();
        PvTestSupport.selectStation(AppTestSupport.USER_ID, PV_STATION);
        PVModuleActivity activity = Robolectric.buildActivity(PVModuleActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3);
        AppTestSupport.idleFor(0);
        View tab = null;
        // The fragment is found by class. If none is attached, tab stays null and the next line
        // throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof AlarmFragment) tab = f.getView();
        ListView lv = tab.findViewById(R.id.lv_alarm);
        // 告警信息：本月，按类型筛选（stub 数据：本站本月的严重越限、工况退出各一条）
        for (String type : new String[]{"工况退出", "严重越限"}) {
            tab.findViewById(R.id.rl_category_selected).performClick();
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            int at = 0;
            while (!type.equals(items.getAdapter().getItem(at).toString())) at++;
            items.performItemClick(items.getAdapter().getView(at, null, items), at, at);
            assertEquals(type, text(tab, R.id.tv_alarm_type));
            // After filtering, exactly one alarm row must remain, labelled with that type.
            assertTrue(type, waitFor(() -> lv.getAdapter().getCount() == 1
                    && ("报警类型：" + type).equals(text(lv.getAdapter().getView(0, null, lv), R.id.tv_alarm_type))));
        }
    }
}
