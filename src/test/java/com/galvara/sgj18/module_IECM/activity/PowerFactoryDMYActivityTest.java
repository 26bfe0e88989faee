/*
 * Checks the power factor screens of station 2001, whose figures come from device 3001 (and 3011
 * for the transformer). PowerFactoryDMYActivity, started with tag 1, must fill its day, month and
 * year fragments with max, min, their times, the average and a curve that match
 * PowerEnergyEndpoints.stats and the expected series; assertPage compares one page.
 * PowerFactorActivity, started with type EnergyUsingInfo and then Transformer, must show the
 * yearly curve and twelve monthly rows of P, Q and cos. Both tests run inside inOneSlot.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.view.activity.PowerFactorActivity;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static com.galvara.sgj18.module_IECM.Expect.assertSet;
import static com.galvara.sgj18.module_IECM.Expect.hourly;
import static com.galvara.sgj18.module_IECM.Expect.inOneSlot;
import static com.galvara.sgj18.module_IECM.Expect.points;
import static com.galvara.sgj18.module_IECM.Expect.span;
import static com.galvara.sgj18.module_IECM.Expect.text;
import static com.galvara.sgj18.module_IECM.Expect.time;
import static com.galvara.sgj18.module_IECM.Expect.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Power factor: PowerFactoryDMYActivity as the home screen starts it (tag 1), and the legacy PowerFactorActivity. */
@RunWith(RobolectricTestRunner.class)
public class PowerFactoryDMYActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.loginAs();
    }

    /**
     * A page counts as loaded once its view exists, its chart has data and its average has left
     * the "-" placeholder.
     */
    private static boolean charted(Fragment f) {
        return f.getView() != null && ((LineChart) f.getView().findViewById(R.id.lineChart)).getData() != null
                && !"-".equals(text(f.getView(), R.id.tv_avg_power));
    }

    /** The cos φ figures and curve of a period on one page. */
    private static void assertPage(View v, LocalDateTime[] period, String timePattern, List<Float> expected, int points) {
        // period[0] and period[1] bound the stats window. timePattern formats the max and min
        // times: HH:mm for the day page, MM-dd HH:mm for the others.
        Readings.Stats s = PowerEnergyEndpoints.stats("3001", "cos", period[0], period[1]);
        assertEquals(two(s.max), text(v, R.id.tv_max_power));
        assertEquals(time(s.maxTime, timePattern), text(v, R.id.tv_max_power_occurtime));
        assertEquals(two(s.min), text(v, R.id.tv_min_power));
        assertEquals(time(s.minTime, timePattern), text(v, R.id.tv_min_power_occurtime));
        assertEquals(two(s.avg), text(v, R.id.tv_avg_power));
        // Checks the length of the expected series itself before comparing it with data set 0 of
        // the chart.
        assertEquals(points, expected.size());
        assertSet(expected, ((LineChart) v.findViewById(R.id.lineChart)).getData(), 0);
    }

    @Test
    public void incomingLinePowerFactorOfTheDayMonthAndYear() {
        inOneSlot(() -> {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PowerFactoryDMYActivity.class)
                    .putExtra("stationId", 2001L).putExtra("tag", "1");
            PowerFactoryDMYActivity a = Robolectric.buildActivity(PowerFactoryDMYActivity.class, i).setup().get();
            // yearFragment is null-checked first, so charted is never called on a missing
            // fragment. Because of the && order, the day and month pages are checked only after it
            // exists.
            assertTrue(AppTestSupport.waitFor(() -> a.yearFragment != null
                    && charted(a.realFragment) && charted(a.monthFragment) && charted(a.yearFragment)));
            assertEquals("1#进线", text(a.getWindow().getDecorView(), R.id.tv_dev_name));
            LocalDate today = LocalDate.now();
            // The day page expects one point per hour up to the current hour. At 14:20, for
            // example, that is 15 points, for hours 0 through 14.
            assertPage(a.realFragment.getView(), span(today, ChronoUnit.HOURS), "HH:mm", hourly("3001", "cos", today),
                    LocalDateTime.now().getHour() + 1);
            assertEquals("月功率因数", text(a.monthFragment.getView(), R.id.tv_desc));
            // month spans this month in days and year spans this year in months, so on 20 May the
            // month page expects 20 points and the year page 5.
            LocalDateTime[] month = span(today, ChronoUnit.DAYS), year = span(today, ChronoUnit.MONTHS);
            assertPage(a.monthFragment.getView(), month, "MM-dd HH:mm", points("3001", "cos", month, ChronoUnit.DAYS),
                    today.getDayOfMonth());
            assertPage(a.yearFragment.getView(), year, "MM-dd HH:mm", points("3001", "cos", year, ChronoUnit.MONTHS),
                    today.getMonthValue());
        });
    }

    /** The legacy screen's callers send "type" (not "tag"): the use-info entry shows the incoming line, the transformer entry a transformer side. */
    @Test
    public void legacyScreenPicksItsDeviceByTheCallersType() {
        inOneSlot(() -> {
            // This screen reads type instead of tag, and EnergyUsingInfo must select the incoming
            // line.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PowerFactorActivity.class)
                    .putExtra("type", "EnergyUsingInfo").putExtra("stationId", 2001L);
            PowerFactorActivity a = Robolectric.buildActivity(PowerFactorActivity.class, i).setup().get();
            LineChart chart = a.findViewById(R.id.lineChart);
            ListView lv = a.findViewById(R.id.lv);
            // Twelve rows, one per month from January to December.
            assertTrue(AppTestSupport.waitFor(() -> chart.getData() != null && lv.getCount() == 12));
            assertEquals("1#进线", text(a.getWindow().getDecorView(), R.id.tv_dev_name));
            LocalDateTime[] year = span(LocalDate.now(), ChronoUnit.MONTHS);
            assertSet(points("3001", "cos", year, ChronoUnit.MONTHS), chart.getData(), 0);
            List<String> p = PowerEnergyEndpoints.series("3001", "P", year, ChronoUnit.MONTHS);
            List<String> q = PowerEnergyEndpoints.series("3001", "Q", year, ChronoUnit.MONTHS);
            List<String> cos = PowerEnergyEndpoints.series("3001", "cos", year, ChronoUnit.MONTHS);
            // The first and last months, rows 0 and 11, are compared as strings with the P, Q and
            // cos series.
            for (int m : new int[]{0, 11}) {
                View row = lv.getAdapter().getView(m, null, lv);
                assertEquals((m + 1) + "月", text(row, R.id.tv_date));
                assertEquals(p.get(m), text(row, R.id.tv_total_active));
                assertEquals(q.get(m), text(row, R.id.tv_total_reactive));
                assertEquals(cos.get(m), text(row, R.id.tv_power_factor));
            }

            Intent t = new Intent(RuntimeEnvironment.getApplication(), PowerFactorActivity.class)
                    .putExtra("type", "Transformer").putExtra("stationId", 2001L);
            PowerFactorActivity b = Robolectric.buildActivity(PowerFactorActivity.class, t).setup().get();
            ListView lvb = b.findViewById(R.id.lv);
            assertTrue(AppTestSupport.waitFor(() -> lvb.getCount() == 12));
            // Type Transformer selects a transformer side, whose monthly cos figures come from
            // device 3011. Only January's figure is compared.
            assertEquals("1#变压器 1#变高压侧", text(b.getWindow().getDecorView(), R.id.tv_dev_name));
            assertEquals(PowerEnergyEndpoints.series("3011", "cos", year, ChronoUnit.MONTHS).get(0),
                    text(lvb.getAdapter().getView(0, null, lvb), R.id.tv_power_factor));
        });
    }
}
