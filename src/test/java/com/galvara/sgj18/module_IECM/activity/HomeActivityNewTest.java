/*
 * Drives HomeActivityNew the way the login leaves it: start selects a station through
 * PvTestSupport.selectStation, builds the activity and waits until it either finishes or shows a
 * real load. Figures are then compared with values from HomeEndpoints, PowerEnergyEndpoints and
 * Readings, inside atServerNow or eventually with a reading time t0 taken before start. srv writes
 * these values with four decimals, and MyTools formats them as the screen shows them. The tests
 * cover a station with rooftop PV, one without it, a PV plant, the company page, entry and drawer
 * intents, re-login after a week, the power-cut ticker and a user with no company.
 */
package com.galvara.sgj18.module_IECM.activity;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.atServerNow;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.PowerCutFragment;
import com.galvara.sgj18.module_IECM.pv.PvTestSupport;
import com.galvara.sgj18.module_IECM.view.activity.LoginNewActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerActivity;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.HomeEndpoints;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.PvEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home dashboard and its power-cut notices: HomeActivityNew started as the login starts it
 * (login prefs, MyDB and the stationInfo indexes filled), its figures against the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityNewTest {
    /**
     * STATION has rooftop PV, STATION2 has none and shows peak, valley and flat energy, and PV is
     * a generation plant.
     */
    private static final String COMPANY = "1001", STATION = "2001", STATION2 = "2002", PV = "2003";

    /**
     * Each test starts logged in as the default user; the no-company test logs in again as a
     * different user.
     */
    @Before
    public void login() {
        AppTestSupport.loginAs();
    }

    @Test
    public void showsTheStationsFiguresAndReloadsForAnotherStation() {
        // t0 is taken before the screen loads and is handed to atServerNow together with the
        // checks, which receive the reading time to compute their expected figures for.
        LocalDateTime t0 = Readings.now();
        HomeActivityNew a = start(STATION);
        View root = a.getWindow().getDecorView();
        assertEquals("东城精密机械有限公司", text(root, R.id.tv_company_name));
        assertEquals("东城一号配电房", text(root, R.id.tv_station_name));
        // The expected alarm count covers only STATION.
        assertEquals(HomeEndpoints.alarmCount(Collections.singletonList(STATION)) + "条报警", text(root, R.id.tv_alarm_num));
        // 站内有屋顶光伏（url 2）：用电/发电饼图，无峰谷平
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner_pie).getVisibility());
        // A station with PV shows the use/generation pie and hides the peak/valley/flat table.
        assertEquals(View.GONE, a.findViewById(R.id.ll_feng_gu).getVisibility());
        atServerNow(t0, now -> {
            checkLoad(root, STATION, now);
            LocalDateTime day = now.toLocalDate().atStartOfDay();
            // 用电、购电、自用；发电、上网（HomeEndpoints.site），app 按自己的格式显示
            double[][] site = HomeEndpoints.site(STATION, PV, day, day.plusDays(1), now);
            View usePage = page(a, R.id.banner_pie, 0), genPage = page(a, R.id.banner_pie, 1);
            assertEquals("用电", text(usePage, R.id.tv_pie_title));
            int[] dd = {R.id.tv_1_dd, R.id.tv_2_dd, R.id.tv_3_dd};
            // The use page shows rows 0, 1 and 2; the generation page shows rows 3 and 4 and then
            // row 2 again, because k < 2 picks 3 + k and k = 2 falls back to row 2.
            for (int k = 0; k < 3; k++) {
                assertEquals(MyTools.getTwoDecimalFromStrEnergy(srv(site[k][0])), text(usePage, dd[k]));
                assertEquals(MyTools.getTwoDecimalFromStrEnergy(srv(site[k < 2 ? 3 + k : 2][0])), text(genPage, dd[k]));
            }
            assertEquals("日总收益：" + MyTools.getTwoDecimalFromStrMoney(srv(site[5][1])), text(genPage, R.id.tv_profit));
            // 今日/昨日曲线：柱为今日逐时电量，线为今日逐时平均功率
            CombinedData chart = AppTestSupport.find(page(a, R.id.banner_max_need, 0), CombinedChart.class).getData();
            // Both series come as one string per hour; assertSeries drops the "-" hours, so the
            // chart must hold exactly the hours that have data.
            assertSeries(HomeEndpoints.hourlyEnergy(STATION, day, now), chart.getBarData().getDataSetByIndex(0));
            assertSeries(HomeEndpoints.hourlyMeans(STATION, "P", day, now), chart.getLineData().getDataSetByIndex(0));
        });

        // 选另一站（无光伏，url 1）：重新加载，峰谷平电量
        a.findViewById(R.id.ll_station).performClick();
        // The station picker opens as a dialog; clicking the second station's name in it must
        // select station index 1.
        AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "东城二号配电房").performClick();
        assertEquals(1, MyTools.getStationId());
        // The peak/valley/flat table turning visible is the sign that the screen has reloaded for
        // the station without PV.
        assertTrue(waitFor(() -> a.findViewById(R.id.ll_feng_gu).getVisibility() == View.VISIBLE));
        assertEquals("东城二号配电房", text(root, R.id.tv_station_name));
        assertEquals(View.GONE, a.findViewById(R.id.banner_pie).getVisibility());
        atServerNow(t0, now -> {
            checkLoad(root, STATION2, now);
            LocalDateTime day = now.toLocalDate().atStartOfDay();
            checkEnergy(root, PowerEnergyEndpoints.energy(STATION2, day, day.plusDays(1), now), R.id.tv_day_total, R.id.tv_day_total_unit,
                    R.id.tv_day_feng, R.id.tv_day_feng_per, R.id.tv_day_gu, R.id.tv_day_gu_per, R.id.tv_day_ping, R.id.tv_day_ping_per);
            // The year period starts on the first day of the current year and spans one year,
            // passed with now like the day period.
            LocalDateTime year = day.withDayOfYear(1);
            checkEnergy(root, PowerEnergyEndpoints.energy(STATION2, year, year.plusYears(1), now), R.id.tv_year_total, R.id.tv_year_total_unit,
                    R.id.tv_year_feng, R.id.tv_year_feng_per, R.id.tv_year_gu, R.id.tv_year_gu_per, R.id.tv_year_ping, R.id.tv_year_ping_per);
        });
    }

    @Test
    public void aPvStationShowsItsGenerationAndBenefits() {
        LocalDateTime t0 = Readings.now();
        HomeActivityNew a = start(PV);
        View root = a.getWindow().getDecorView();
        // The benefits page is the second page of banner_huanbao; waiting until it exists and its
        // investment text is no longer "-" makes sure the PV figures have loaded.
        assertTrue(waitFor(() -> page(a, R.id.banner_huanbao, 1) != null && !"-".equals(text(page(a, R.id.banner_huanbao, 1), R.id.tv_total_touzi))));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_fadian_tongji).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.banner_max_need).getVisibility());
        // 光伏电站不显示变压器、电能质量、环境监测和简报
        assertFalse(a.navigationView.getMenu().findItem(R.id.id_transform).isVisible());
        assertFalse(a.navigationView.getMenu().findItem(R.id.id_report).isVisible());
        JsonObject st = Data.get().station(PV);
        atServerNow(t0, now -> {
            LocalDateTime day = now.toLocalDate().atStartOfDay();
            double today = PowerEnergyEndpoints.energy(PV, day, day.plusDays(1), now).total;
            assertEquals(MyTools.getTwoDecimalFromStr(srv(Readings.value(PV, "P", now))), text(root, R.id.tv_real_fuhe));
            assertEquals(MyTools.getTwoDecimalFromStrEnergyOnlyW(srv(today)), text(root, R.id.tv_dd_day));
            // Generation efficiency is today's energy over the installed kW, e.g. 1200 kWh on 400
            // kW gives 3.00.
            assertEquals(MyTools.getTwoDecimalFromStr(srv(today / PvEndpoints.installedKw(PV))), text(root, R.id.tv_fdxl));
            assertEquals(MyTools.getTwoDecimalFromStr(srv(Readings.value("3230", "FSD", now))), text(root, R.id.tv_fz));
            // Total generation runs from midnight of the station's grid_date up to now.
            double total = PowerEnergyEndpoints.energy(PV, LocalDateTime.parse(Data.str(st, "grid_date") + "T00:00"), now, now).total;
            View benefits = page(a, R.id.banner_huanbao, 1);
            // The total goes through srv and a float before the division by 1000, so the expected
            // value carries float precision, e.g. 123456.7 gives 123.4567 before MyTools formats
            // it.
            assertEquals(MyTools.getTwoDecimalFromStr(Float.valueOf(srv(total)) / 1000 + ""), text(benefits, R.id.tv_total_dd));
            // Carbon saved is the total times pv_prices' co2_kg_per_kwh, divided by 1000 to turn
            // kilograms into the tonnes of the unit label, and shown with three decimals.
            assertEquals(MyTools.getThreeDecimalFromStr(Float.valueOf(srv(total * prices("co2_kg_per_kwh"))) / 1000 + ""),
                    text(benefits, R.id.tv_carbon));
            assertEquals("减少碳排放(吨)", text(benefits, R.id.tv_carbon_unit));
            assertEquals(two(Data.num(st, "investment", 0)), text(benefits, R.id.tv_total_touzi));
            assertSeries(HomeEndpoints.hourlyEnergy(PV, day, now),
                    AppTestSupport.find(page(a, R.id.banner_huanbao, 0), CombinedChart.class).getData().getBarData().getDataSetByIndex(0));
        });
    }

    @Test
    public void theCompanyPageShowsTheCompanyAsAWhole() {
        LocalDateTime t0 = Readings.now();
        HomeActivityNew a = start("2004");
        View root = a.getWindow().getDecorView();
        // Waits until banner_num's pager has two pages; the second is the company page used below.
        assertTrue(waitFor(() -> a.bannerNum.getViewPager().getAdapter().getCount() == 2));
        a.bannerNum.getViewPager().setCurrentItem(1);   // 滑到企业页：按企业重新加载
        // The company view shows ll_top_data and hides the station selector ll_station.
        assertTrue(waitFor(() -> a.findViewById(R.id.ll_top_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.ll_station).getVisibility());
        PvTestSupport.eventually(t0, now -> {
            View info = page(a, R.id.banner_num, 1);
            assertEquals("10", text(info, R.id.tv_trans_level));
            assertEquals("1000", text(info, R.id.tv_zj_cap));
            LocalDateTime day = now.toLocalDate().atStartOfDay();
            // The company's peak comes from id 1002's P readings in 15-minute slots, over the same
            // window checkLoad uses for a station.
            Readings.Stats peak = Readings.stats("1002", "P", day, now.plusMinutes(15), 15);
            assertEquals(two(peak.max), text(root, R.id.tv_today_fuhe));
            assertEquals(peak.maxTime.format(HomeEndpoints.CLOCK), text(root, R.id.tv_today_time));
            assertEquals(wan(PowerEnergyEndpoints.energy("1002", day, day.plusDays(1), now).total)[0], text(root, R.id.tv_day_total));
        });
    }

    @Test
    public void entriesAndDrawerItemsStartTheirScreensWithTheirExtras() {
        HomeActivityNew a = start(STATION);
        // The report item must pass the company name, station name and station id as string
        // extras.
        a.navigationView.getMenu().performIdentifierAction(R.id.id_report, 0);
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(UseEnergyReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("东城精密机械有限公司", report.getStringExtra("companyName"));
        assertEquals("东城一号配电房", report.getStringExtra("stationName"));
        assertEquals(STATION, report.getStringExtra("stationId"));

        AppTestSupport.enableClicks();
        a.findViewById(R.id.ll_fuhe).performClick();
        Intent load = shadowOf(a).getNextStartedActivity();
        assertEquals(PowerActivity.class.getName(), load.getComponent().getClassName());
        // The load entry passes the station id as a long, unlike the report's string, together
        // with tag "1" and typeId "526".
        assertEquals(2001L, load.getLongExtra("stationId", 0));
        assertEquals("1", load.getStringExtra("tag"));
        assertEquals("526", load.getStringExtra("typeId"));
    }

    @Test
    public void logsInAgainAfterSevenDays() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        // loginTime is stored in seconds. Eight days back is past the seven days in the test's
        // name, so start must log in again and write a newer loginTime.
        long eightDaysAgo = System.currentTimeMillis() / 1000 - 8 * 24 * 3600;
        sp.edit().putLong("loginTime", eightDaysAgo).commit();
        HomeActivityNew a = start(STATION);
        assertTrue(waitFor(() -> sp.getLong("loginTime", 0) > eightDaysAgo));

        // 密码已改：重新登录失败则退出到登录页
        sp.edit().putLong("loginTime", eightDaysAgo).putString("password", "wrong").commit();
        // With a wrong stored password the re-login fails: the home must finish, open
        // LoginNewActivity and clear userId from the login prefs.
        HomeActivityNew b = start(STATION);
        assertTrue(waitFor(() -> b.isFinishing()));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertNull(sp.getString("userId", null));
    }

    @Test
    public void theTickerListsTheStationsPowerCuts() {
        HomeActivityNew a = start(STATION);
        View root = a.getWindow().getDecorView();
        List<JsonObject> open = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // HomeEndpoints.notices gives the station's open power cuts in order, and the dialog's
        // rows must follow the same order.
        for (JsonElement e : HomeEndpoints.notices(STATION)) {
            open.add(e.getAsJsonObject());
            ids.add(Data.str(e.getAsJsonObject(), "ID"));
        }
        assertEquals(Arrays.asList("9501", "9503"), ids);   // home.json：2001 的 9502 已结束，9504、9505 是别的站的
        // The ticker must come to contain the start time of the first open notice.
        assertTrue(waitFor(() -> text(root, R.id.tv_news).contains(Data.str(open.get(0), "STARTTIME"))));
        a.findViewById(R.id.tv_news).performClick();
        AppTestSupport.idleFor(100);
        // Clicking the ticker shows PowerCutFragment under the tag "t"; idleFor lets the fragment
        // transaction run before the fragment is looked up.
        PowerCutFragment d = (PowerCutFragment) a.getSupportFragmentManager().findFragmentByTag("t");
        Dialog dialog = d.getDialog();
        ListView lv = dialog.findViewById(R.id.lv);
        assertEquals(open.size(), lv.getAdapter().getCount());
        for (int i = 0; i < open.size(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(Data.str(open.get(i), "HEAD_MSG"), text(row, R.id.tv_title));
            // Each row shows the notice's head, then "start - end", then the line and branch
            // joined by a full-width comma.
            assertEquals(Data.str(open.get(i), "STARTTIME") + " - " + Data.str(open.get(i), "ENDTIME"), text(row, R.id.tv_time));
            assertEquals(Data.str(open.get(i), "LINE") + "，" + Data.str(open.get(i), "BRANCH"), text(row, R.id.tv_line));
        }
    }

    /** 王五 has no company: the floating button and the drawer's station items leave the home screen as it is. */
    @Test
    public void withoutCompaniesTheStationShortcutsStayPut() {
        // storeCompanies runs for a user with no company, and the home is built directly rather
        // than through start, which would select a station.
        AppTestSupport.loginAs(AppTestSupport.USER3_ID, AppTestSupport.USER3_CODE, AppTestSupport.USER3_PASSWORD);
        AppTestSupport.storeCompanies(AppTestSupport.USER3_ID);
        HomeActivityNew a = Robolectric.buildActivity(HomeActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivityNew.class)).setup().get();
        AppTestSupport.idleFor(500);
        a.findViewById(R.id.circle_button).performClick();
        Menu menu = ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu();
        // Each station-bound drawer item is tried in turn, and none of them may start an activity.
        for (int id : new int[]{R.id.id_transform, R.id.id_device_monitor, R.id.id_environment_monitor, R.id.id_improve, R.id.id_power_monitor, R.id.id_report, R.id.id_fish}) {
            menu.performIdentifierAction(id, 0);
        }
        AppTestSupport.idleFor(100);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Selects the station as the login and pickers leave it, starts the home as the login does, waits for its figures. */
    public static HomeActivityNew start(String station) {
        // Waits either for the real load to leave "-" or for the activity to finish; the second
        // case is the failed re-login in logsInAgainAfterSevenDays.
        PvTestSupport.selectStation(AppTestSupport.USER_ID, station);
        HomeActivityNew a = Robolectric.buildActivity(HomeActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivityNew.class)).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(waitFor(() -> a.isFinishing() || !"-".equals(text(root, R.id.tv_real_fuhe))));
        return a;
    }

    /** Load now, today's maximum with its time, this and last month's mean power factor. */
    private static void checkLoad(View root, String id, LocalDateTime now) {
        LocalDateTime day = now.toLocalDate().atStartOfDay(), month = day.withDayOfMonth(1);
        // Today's maximum comes from P readings in 15-minute slots, from midnight to one slot
        // after now, and its time is formatted with HomeEndpoints.CLOCK.
        Readings.Stats max = Readings.stats(id, "P", day, now.plusMinutes(15), 15);
        assertEquals(MyTools.getTwoDecimalFromStr(srv(Readings.value(id, "P", now))), text(root, R.id.tv_real_fuhe));
        assertEquals(MyTools.getTwoDecimalFromStr(srv(max.max)), text(root, R.id.tv_max_fh));
        assertEquals(max.maxTime.format(HomeEndpoints.CLOCK), text(root, R.id.tv_max_fh_occurtime));
        // This month's power factor is the mean of cos from the first of the month to one slot
        // after now; last month's runs from the first of last month up to the first of this month.
        assertEquals(MyTools.getTwoDecimalFromStrTwo(srv(Readings.stats(id, "cos", month, now.plusMinutes(15), 15).avg)),
                text(root, R.id.tv_this_month_cos));
        assertEquals(MyTools.getTwoDecimalFromStrTwo(srv(Readings.stats(id, "cos", month.minusMonths(1), month, 15).avg)),
                text(root, R.id.tv_last_month_cos));
    }

    /** Total with its unit, peak/valley/flat with their shares. */
    private static void checkEnergy(View root, Readings.Energy e, int total, int unit, int peak, int peakPer,
                                    int valley, int valleyPer, int flat, int flatPer) {
        // wan splits each figure into a value and a unit; only the total has a unit view, so peak,
        // valley and flat are compared by value alone.
        assertEquals(wan(e.total)[0], text(root, total));
        assertEquals(wan(e.total)[1], text(root, unit));
        assertEquals(wan(e.peak)[0], text(root, peak));
        assertEquals(wan(e.valley)[0], text(root, valley));
        assertEquals(wan(e.flat)[0], text(root, flat));
        // Each share comes from PowerEnergyEndpoints.share, with the total as the base.
        assertEquals(PowerEnergyEndpoints.share(e.peak, e.total), text(root, peakPer));
        assertEquals(PowerEnergyEndpoints.share(e.valley, e.total), text(root, valleyPer));
        assertEquals(PowerEnergyEndpoints.share(e.flat, e.total), text(root, flatPer));
    }

    private static void assertSeries(List<String> server, IDataSet<?> set) {
        List<Float> expected = new ArrayList<>();
        // Hours the server marks "-" are dropped and x values are not compared, so the chart's
        // entries are matched by position only.
        for (String s : server) if (!"-".equals(s)) expected.add(Float.valueOf(s));
        assertEquals(expected.size(), set.getEntryCount());
        for (int i = 0; i < expected.size(); i++) assertEquals(expected.get(i), set.getEntryForIndex(i).getY(), 0f);
    }

    /** A figure as the home's answers carry it (four decimals), which the app formats. */
    private static String srv(double v) {
        return PowerEnergyEndpoints.num(v, 4);
    }

    private static double prices(String key) {
        // Reads a figure from Data's pv_prices object, with 0 passed as the default.
        return Data.num(Data.get().object("pv_prices"), key, 0);
    }

    /** A page of a banner, in page order. */
    private static View page(HomeActivityNew a, int banner, int i) {
        // ViewPager.getChildAt returns null for a page that has not been created yet, which the PV
        // test waits out before it reads the benefits page.
        return ((MZBannerView<?>) a.findViewById(banner)).getViewPager().getChildAt(i);
    }

    /** kWh as the peak/valley/flat table shows it: {value, unit}. */
    private static String[] wan(double kwh) {
        // E.g. a formatted "1.23万" gives {"1.23", "万度"}, and "856.40" gives {"856.40", "度"}.
        String w = MyTools.getTwoDecimalFromStrEnergyOnlyW(srv(kwh));
        return new String[]{w.replace("万", ""), w.contains("万") ? "万度" : "度"};
    }
}
