/*
 * Opens TempActivity on its "monitor" page and checks DeviceMonitorFragment in three cases. A PV
 * station lists its inverters with energies and live readings computed from the stub's data, and
 * picking a non-PV station through the company dialog swaps in MonitoringSiteFragment. A company
 * without stations shows no inverters, and a user without companies gets no station sheet. Login
 * and selection go through AppTestSupport and PvTestSupport, which store companies in MyDB and the
 * picked indexes in MyTools before the activity is built.
 */
package com.galvara.sgj18.module_IECM.fragment;

import static android.os.Looper.getMainLooper;
import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.PV_STATION;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.atServerNow;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.gen;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.TempActivity;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.pv.PvTestSupport;
import com.galvara.sgj18.module_IECM.view.fragment.MonitoringSiteFragment;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.google.gson.JsonObject;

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
 * The PV station's inverters (getPvMonitor) in TempActivity after a plain login; the company
 * picker lists the user's companies, and a non-PV station switches it to the monitoring points.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMonitorFragmentTest {

    @Test
    public void listsTheInvertersAndChangesToMonitoringPointsForANonPvStation() {
        AppTestSupport.loginAs();
        PvTestSupport.selectStation(AppTestSupport.USER_ID, PV_STATION);
        // 登录只写公司/电站表，光伏表只有旧光伏模块才写
        MyDB db = MyDB.getInstance(RuntimeEnvironment.getApplication());
        // The PV tables are emptied after selectStation filled them, so the screen must work from
        // the company and station tables alone.
        db.clearTableContent("companypv");
        db.clearTableContent("stationpv");
        // t0 is taken before the screen asks the server. If the reading slot turns over while the
        // list loads, atServerNow can then retry its checks at the slot the server used.
        LocalDateTime t0 = Readings.now();
        // 首页抽屉“监测点”：tag "monitor"，id 为所选电站的 resource_type_id（光伏 "701"）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TempActivity.class)
                .putExtra("tag", "monitor").putExtra("id", Data.str(Data.get().station(PV_STATION), "resource_type_id"));
        TempActivity host = Robolectric.buildActivity(TempActivity.class, intent).setup().get();
        // The tag "monitor" with this id must put DeviceMonitorFragment into the fl container.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof DeviceMonitorFragment);

        List<JsonObject> inverters = Data.get().devicesOf(PV_STATION, "inverter");
        ListView lv = (ListView) host.findViewById(R.id.lv_device_monitor);
        // The adapter is set only after the asynchronous load, so the test waits until it is set
        // and holds one row per inverter.
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == inverters.size()));
        assertEquals(String.valueOf(inverters.size()), text(host.getWindow().getDecorView(), R.id.tv_transformer_num));
        assertEquals(Data.get().station(PV_STATION).get("name").getAsString(), text(host.getWindow().getDecorView(), R.id.tv_station_name));
        atServerNow(t0, now -> {
            for (int i = 0; i < inverters.size(); i++) {
                String id = inverters.get(i).get("id").getAsString();
                View row = lv.getAdapter().getView(i, null, lv);
                assertEquals(inverters.get(i).get("name").getAsString(), text(row, R.id.tv_name));
                // Each period ends at now. The hour starts at now truncated to the hour (now 14:37
                // gives 14:00), the day at midnight, the month on its first day and the year on
                // its first day.
                assertEquals("时发电量：" + two(gen(id, now.truncatedTo(ChronoUnit.HOURS), now, now)) + "  kWh", text(row, R.id.tv_hour_charge));
                assertEquals("日发电量：" + two(gen(id, now.toLocalDate().atStartOfDay(), now, now)) + "  kWh", text(row, R.id.tv_day_charge));
                assertEquals("月发电量：" + two(gen(id, now.toLocalDate().withDayOfMonth(1).atStartOfDay(), now, now)) + "  kWh", text(row, R.id.tv_month_charge));
                assertEquals("年发电量：" + two(gen(id, now.toLocalDate().withDayOfYear(1).atStartOfDay(), now, now)) + "  kWh", text(row, R.id.tv_year_charge));
                // Total generation is counted from midnight of the station's grid_date up to now.
                LocalDateTime grid = LocalDate.parse(Data.get().station(PV_STATION).get("grid_date").getAsString()).atStartOfDay();
                assertEquals("总发电量：" + two(gen(id, grid, now, now)) + "  kWh", text(row, R.id.tv_total_charge));
                assertEquals("P：" + two(Readings.value(id, "P", now)) + "  kW", text(row, R.id.tv_P));
                assertEquals("la：" + two(Readings.value(id, "Ia", now)) + "  A", text(row, R.id.tv_la));
                // Cos is formatted with PowerEnergyEndpoints.num, not the two-decimal two() used
                // for the other figures.
                assertEquals("Cos：" + PowerEnergyEndpoints.num(Readings.value(id, "cos", now)), text(row, R.id.tv_Cos));
            }
        });

        // 公司框列出用户的公司；选另一公司的用电站：TempActivity 换成监测点页面（change("2")），列出该站的监测点
        host.findViewById(R.id.ll_company).performClick();
        shadowOf(getMainLooper()).idle();
        ExpandableListView elv = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.elv_company);
        // The dialog shows one group per company of the user.
        assertEquals(Data.get().companiesOf(AppTestSupport.USER_ID).size(), elv.getExpandableListAdapter().getGroupCount());
        // With every group collapsed, flat position 1 is the second company's header. Expanding it
        // puts its first station at flat position 2.
        CompanyPickerTest.click(elv, 1);
        CompanyPickerTest.click(elv, 2);
        // The station the second click is expected to pick, whose name must then appear in
        // tv_station_name.
        String otherId = "2004", other = Data.get().station(otherId).get("name").getAsString();
        // Runs pending main-looper work so the fragment swap is committed before it is checked.
        AppTestSupport.idleFor(0);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof MonitoringSiteFragment);
        String points = String.valueOf(Data.get().devicesOf(otherId, "point").size());
        // The monitoring points load asynchronously, so their count is polled.
        assertTrue(waitFor(() -> points.equals(text(host.getWindow().getDecorView(), R.id.tv_monitor_site_num))));
        assertEquals(other, text(host.getWindow().getDecorView(), R.id.tv_station_name));
    }

    /** A company without stations, picked in the company box: no station and no inverters. */
    @Test
    public void aCompanyWithoutStationsShowsNoInverters() {
        AppTestSupport.loginAs();
        PvTestSupport.selectStation(AppTestSupport.USER_ID, PV_STATION);
        // Counted before the extra company is stored. With groups collapsed, flat position
        // `companies` is the header right after the existing companies, where the new company is
        // expected.
        int companies = AppTestSupport.companies(AppTestSupport.USER_ID).size();
        AppTestSupport.storeCompanyWithoutStations("无电站公司");
        TempActivity host = open();
        ListView lv = (ListView) host.findViewById(R.id.lv_device_monitor);
        // Waiting for a non-empty inverter list first means the later zero comes from the company
        // pick, not from a load that has not finished.
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));

        host.findViewById(R.id.ll_company).performClick();
        shadowOf(getMainLooper()).idle();
        ExpandableListView elv = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.elv_company);
        CompanyPickerTest.click(elv, companies);
        AppTestSupport.idleFor(0);
        // Picking a company without stations keeps the inverter page and clears the station name
        // and the count.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof DeviceMonitorFragment);
        assertEquals("无电站公司", text(host.getWindow().getDecorView(), R.id.tv_company_name));
        assertEquals("", text(host.getWindow().getDecorView(), R.id.tv_station_name));
        assertEquals("0", text(host.getWindow().getDecorView(), R.id.tv_transformer_num));
    }

    /** A user without companies: no inverters, and the station row offers nothing. */
    @Test
    public void withoutCompaniesTheStationRowOffersNothing() {
        AppTestSupport.loginAs(AppTestSupport.USER3_ID, AppTestSupport.USER3_CODE, AppTestSupport.USER3_PASSWORD);
        // This user has no companies, so the station and company lists are empty.
        AppTestSupport.storeCompanies(AppTestSupport.USER3_ID);
        TempActivity host = open();
        assertEquals("0", text(host.getWindow().getDecorView(), R.id.tv_transformer_num));
        host.findViewById(R.id.ll_station).performClick();
        AppTestSupport.idleFor(50);
        // getLatestDialog is null only if no dialog at all was shown in this test, so clicking the
        // station row must open none.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The home drawer's 监测点 for a PV station: tag "monitor", id "701". */
    private static TempActivity open() {
        // The id is fixed here, whereas the first test reads it from the station's
        // resource_type_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TempActivity.class)
                .putExtra("tag", "monitor").putExtra("id", "701");
        return Robolectric.buildActivity(TempActivity.class, intent).setup().get();
    }
}
