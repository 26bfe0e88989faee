/*
 * Checks the maximum demand screen, started with stationId 2001 as a String, against monthly
 * statistics for point 3001's P readings. assertYear computes each month's maximum from the stub
 * endpoints, stopping at the first month without readings, and compares the bar set, the row count
 * and the first and last rows. The test checks the current year first, then picks last year from
 * the year picker, waits for twelve rows from that year, and checks again.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.MaxNeedBean;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static com.galvara.sgj18.module_IECM.Expect.assertSet;
import static com.galvara.sgj18.module_IECM.Expect.inOneSlot;
import static com.galvara.sgj18.module_IECM.Expect.text;
import static com.galvara.sgj18.module_IECM.Expect.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Maximum demand: MaxNeedActivity as the home screen's banner starts it (stationId as a String). */
@RunWith(RobolectricTestRunner.class)
public class MaxNeedActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.loginAs();
    }

    /** Bars and rows of a year: the largest 15-minute P of each month that has readings, and when. */
    private static void assertYear(MaxNeedActivity a, int year) {
        List<Float> bars = new ArrayList<>();
        List<Readings.Stats> months = new ArrayList<>();
        LocalDateTime start = LocalDateTime.of(year, 1, 1, 0, 0);
        for (int m = 0; m < 12; m++) {
            // A null result means the month has no readings, and the loop stops there, so later
            // months are neither expected nor shown.
            Readings.Stats s = PowerEnergyEndpoints.stats("3001", "P", start.plusMonths(m), start.plusMonths(m + 1));
            if (s == null) break;
            months.add(s);
            // The maximum goes through num before being parsed, so the bar value matches the value
            // the screen shows.
            bars.add(Float.valueOf(PowerEnergyEndpoints.num(s.max)));
        }
        assertSet(bars, ((BarChart) a.findViewById(R.id.barChart)).getData(), 0);
        ListView lv = a.findViewById(R.id.lv);
        assertEquals(months.size(), lv.getCount());
        // Only the first and last rows are checked; with one month both indices are 0.
        for (int m : new int[]{0, months.size() - 1}) {
            View row = lv.getAdapter().getView(m, null, lv);
            // The date column shows the month of the maximum's time followed by 月, and the time
            // column shows the full timestamp.
            assertEquals(time(months.get(m).maxTime, "MM") + "月", text(row, R.id.tv_date));
            assertEquals(time(months.get(m).maxTime, "yyyy-MM-dd HH:mm:ss"), text(row, R.id.tv_time));
            // The value column must equal the float's own string form, such as "12.5".
            assertEquals(String.valueOf(bars.get(m)), text(row, R.id.tv_value));
        }
    }

    @Test
    public void monthlyMaximumDemandOfTheFirstIncomingLine() {
        inOneSlot(() -> {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), MaxNeedActivity.class).putExtra("stationId", "2001");
            MaxNeedActivity a = Robolectric.buildActivity(MaxNeedActivity.class, i).setup().get();
            BarChart chart = a.findViewById(R.id.barChart);
            assertTrue(AppTestSupport.waitFor(() -> chart.getData() != null));
            // The shown device is the station's first incoming line, which is why the expectations
            // read point 3001.
            assertEquals("1#进线", text(a.getWindow().getDecorView(), R.id.tv_dev_name));
            assertYear(a, LocalDateTime.now().getYear());

            // last year from the picker (it opens on this year): every month has its maximum
            int picked = LocalDateTime.now().getYear() - 1;
            a.findViewById(R.id.ll_time_selected).performClick();
            AppTestSupport.pick(String.valueOf(picked));
            assertEquals(String.valueOf(picked), text(a.getWindow().getDecorView(), R.id.tv_time));
            ListView lv = a.findViewById(R.id.lv);
            // The first row's max time must start with the picked year, so the test does not pass
            // while the list still holds the current year's rows.
            assertTrue(AppTestSupport.waitFor(() -> lv.getCount() == 12
                    && ((MaxNeedBean) lv.getAdapter().getItem(0)).getMax_time().startsWith(picked + "-")));
            assertYear(a, picked);
        });
    }
}
