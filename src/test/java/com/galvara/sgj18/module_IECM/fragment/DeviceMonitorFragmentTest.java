package com.galvara.sgj18.module_IECM.fragment;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.PV_STATION;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.atServerNow;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.gen;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.pv.PvTestSupport;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.Readings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** J28: the PV station's inverters (getPvMonitor); a non-PV station switches the host. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMonitorFragmentTest {

    @Test
    public void listsTheInvertersAndHandsNonPvStationsToTheHost() {
        AppTestSupport.loginAs();
        PvTestSupport.selectStation(AppTestSupport.USER_ID, PV_STATION);
        LocalDateTime t0 = Readings.now();
        // 和 TempActivity（tag "monitor"，id "701"）一样：放进 R.id.fl，宿主做监听
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout fl = new FrameLayout(host);
        fl.setId(R.id.fl);
        host.setContentView(fl);
        List<String> changes = new ArrayList<>();
        DeviceMonitorFragment fragment = new DeviceMonitorFragment();
        fragment.setOnMonitorChangeListener(changes::add);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl, fragment).commit();
        AppTestSupport.idleFor(0);

        List<JsonObject> inverters = Data.get().devicesOf(PV_STATION, "inverter");
        ListView lv = (ListView) host.findViewById(R.id.lv_device_monitor);
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == inverters.size()));
        assertEquals(String.valueOf(inverters.size()), text(host.getWindow().getDecorView(), R.id.tv_transformer_num));
        assertEquals(Data.get().station(PV_STATION).get("name").getAsString(), text(host.getWindow().getDecorView(), R.id.tv_station_name));
        atServerNow(t0, now -> {
            for (int i = 0; i < inverters.size(); i++) {
                String id = inverters.get(i).get("id").getAsString();
                View row = lv.getAdapter().getView(i, null, lv);
                assertEquals(inverters.get(i).get("name").getAsString(), text(row, R.id.tv_name));
                assertEquals("时发电量：" + two(gen(id, now.truncatedTo(ChronoUnit.HOURS), now, now)) + "  kWh", text(row, R.id.tv_hour_charge));
                assertEquals("日发电量：" + two(gen(id, now.toLocalDate().atStartOfDay(), now, now)) + "  kWh", text(row, R.id.tv_day_charge));
                assertEquals("月发电量：" + two(gen(id, now.toLocalDate().withDayOfMonth(1).atStartOfDay(), now, now)) + "  kWh", text(row, R.id.tv_month_charge));
                assertEquals("年发电量：" + two(gen(id, now.toLocalDate().withDayOfYear(1).atStartOfDay(), now, now)) + "  kWh", text(row, R.id.tv_year_charge));
                LocalDateTime grid = LocalDate.parse(Data.get().station(PV_STATION).get("grid_date").getAsString()).atStartOfDay();
                assertEquals("总发电量：" + two(gen(id, grid, now, now)) + "  kWh", text(row, R.id.tv_total_charge));
                assertEquals("P：" + two(Readings.value(id, "P", now)) + "  kW", text(row, R.id.tv_P));
                assertEquals("la：" + two(Readings.value(id, "Ia", now)) + "  A", text(row, R.id.tv_la));
            }
        });

        // 选一个用电站：宿主换成监测点页面（change("2")），这个站没有逆变器
        host.findViewById(R.id.ll_station).performClick();
        String other = Data.get().station("2001").get("name").getAsString();
        PvTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), other);
        assertEquals(1, changes.size());
        assertEquals("2", changes.get(0));
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 0));
        assertEquals(other, text(host.getWindow().getDecorView(), R.id.tv_station_name));
    }
}
