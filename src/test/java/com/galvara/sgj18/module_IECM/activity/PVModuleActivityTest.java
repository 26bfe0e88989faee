package com.galvara.sgj18.module_IECM.activity;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.PV_STATION;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.atServerNow;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.gen;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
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

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * J29 (legacy PV module): PVModuleActivity's 数据监测 tab (DataMonitorFragment) shows the station's
 * totals (getPvTotal) and today's hourly generation (GetEnergy_SS).
 */
@RunWith(RobolectricTestRunner.class)
public class PVModuleActivityTest {

    @Test
    public void dataTabShowsTheStationsTotalsAndTodaysCurve() {
        AppTestSupport.loginAs();
        // IntoPVTool 记下光伏公司/电站的序号后启动，不带 extra
        PvTestSupport.selectStation(AppTestSupport.USER_ID, PV_STATION);
        LocalDateTime t0 = Readings.now();
        PVModuleActivity activity = Robolectric.buildActivity(PVModuleActivity.class).setup().get();
        View v = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> !"-".equals(text(v, R.id.tv_today_charge))
                && ((LineChart) v.findViewById(R.id.chart)).getData() != null));
        assertEquals(Data.get().station(PV_STATION).get("name").getAsString(), text(v, R.id.tv_station));
        atServerNow(t0, now -> {
            LocalDateTime day = now.toLocalDate().atStartOfDay();
            String id = PV_STATION;
            assertEquals(two(gen(id, day, now, now)), text(v, R.id.tv_today_charge));
            assertEquals(two(gen(id, day.minusDays(1), day, now)), text(v, R.id.tv_yesterday_charge));
            assertEquals(two(gen(id, day.minusDays(2), day.minusDays(1), now)), text(v, R.id.tv_two_pre_day));
            assertEquals(two(gen(id, day.withDayOfMonth(1), now, now)), text(v, R.id.tv_month_charge));
            assertEquals(two(gen(id, day.withDayOfMonth(1).minusMonths(1), day.withDayOfMonth(1), now)), text(v, R.id.tv_last_month_charge));
            assertEquals(two(gen(id, day.withDayOfYear(1), now, now)), text(v, R.id.tv_year_charge));
            assertEquals(two(Readings.value(id, "P", now)), text(v, R.id.tv_hour_charge));
            // 累计发电量按 MWh（÷1000）显示
            double total = gen(id, LocalDate.parse(Data.get().station(id).get("grid_date").getAsString()).atStartOfDay(), now, now);
            assertEquals(MyTools.getTwoDecimalFromStrC(Float.valueOf(PvEndpoints.num(total)) / 1000 + ""), text(v, R.id.tv_total_charge));

            // 今天每小时的发电量；还没到的小时（-1）不画，0 点那一格取 1 点的值（1 点未到为 -1，0 点未到为 0）
            IDataSet<?> curve = ((LineChart) v.findViewById(R.id.chart)).getData().getDataSetByIndex(0);
            int points = 1;
            assertEquals(!day.isBefore(now) ? 0 : !day.plusHours(1).isBefore(now) ? -1
                    : gen(id, day.plusHours(1), day.plusHours(2), now), curve.getEntryForIndex(0).getY(), 1e-3);
            for (int h = 1; h < 24 && day.plusHours(h).isBefore(now); h++, points++) {
                assertEquals("hour " + h, gen(id, day.plusHours(h), day.plusHours(h + 1), now), curve.getEntryForIndex(h).getY(), 1e-3);
            }
            assertEquals(points, curve.getEntryCount());
        });
    }
}
