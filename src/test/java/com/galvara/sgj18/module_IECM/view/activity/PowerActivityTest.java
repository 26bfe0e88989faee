/*
 * Tests PowerActivity under Robolectric against the stub endpoints. start builds the activity from
 * an intent and polls until the real, month and year pages all have chart data and a real average.
 * assertFigures then rebuilds a page's max, min, mean and their times from
 * PowerEnergyEndpoints.stats over the same period and compares them as strings with what the page
 * shows. The station test (tag "1") checks all three pages, the transformer test (tag "2") checks
 * the real page with its load-rate figures and limit lines, and the last test destroys the
 * activity while requests may still be answering.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static com.galvara.sgj18.module_IECM.Expect.assertSet;
import static com.galvara.sgj18.module_IECM.Expect.hourly;
import static com.galvara.sgj18.module_IECM.Expect.inOneSlot;
import static com.galvara.sgj18.module_IECM.Expect.points;
import static com.galvara.sgj18.module_IECM.Expect.text;
import static com.galvara.sgj18.module_IECM.Expect.time;
import static com.galvara.sgj18.module_IECM.Expect.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Load: PowerActivity started as the home screen (tag 1) and the transformer screen (tag 2) start it. */
@RunWith(RobolectricTestRunner.class)
public class PowerActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each activity built below starts from the session
        // AppTestSupport.loginAs sets up.
        AppTestSupport.loginAs();
    }

    private static PowerActivity start(Intent i) {
        // setup() takes the activity through create, start, resume and visible, but the pages fill
        // in later, so the test must wait.
        PowerActivity a = Robolectric.buildActivity(PowerActivity.class, i).setup().get();
        // The year fragment is checked for null first; the real and month fields are read only
        // after it is set. Chart data alone is not enough: tv_avg_power must also have left its
        // "-" placeholder.
        assertTrue(AppTestSupport.waitFor(() -> a.yearPowerFragment != null
                && charted(a.realPowerFragment) && charted(a.monthPowerFragment) && charted(a.yearPowerFragment)
                && !"-".equals(text(a.yearPowerFragment.getView(), R.id.tv_avg_power))
                && !"-".equals(text(a.realPowerFragment.getView(), R.id.tv_avg_power))));
        return a;
    }

    private static boolean charted(Fragment f) {
        // A LineChart's getData() stays null until data is set on it, so a non-null value marks
        // the page as drawn.
        return f.getView() != null && ((LineChart) f.getView().findViewById(R.id.lineChart)).getData() != null;
    }

    /** max, its time, min, its time and mean of P over the period, as the fragment shows them. */
    private static void assertFigures(View v, String id, LocalDateTime[] period, String timePattern) {
        // Stats of code "P" for the given meter id between period[0] and period[1]. The day page
        // formats times as "HH:mm" and the month and year pages as "MM-dd HH:mm".
        Readings.Stats s = PowerEnergyEndpoints.stats(id, "P", period[0], period[1]);
        assertEquals(two(s.max), text(v, R.id.tv_max_power));
        assertEquals(time(s.maxTime, timePattern), text(v, R.id.tv_max_power_occurtime));
        assertEquals(two(s.min), text(v, R.id.tv_min_power));
        assertEquals(time(s.minTime, timePattern), text(v, R.id.tv_min_power_occurtime));
        assertEquals(two(s.avg), text(v, R.id.tv_avg_power));
        // the screen subtracts the two figures it got
        assertEquals(two(Double.parseDouble(PowerEnergyEndpoints.num(s.max)) - Double.parseDouble(PowerEnergyEndpoints.num(s.min))),
                text(v, R.id.tv_peaklow_diff));
    }

    @Test
    public void stationLoadOfTheDayMonthAndYear() {
        inOneSlot(() -> {
            // The same extras the home screen passes: station 2001, typeId "526" and tag "1".
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PowerActivity.class)
                    .putExtra("stationId", 2001L).putExtra("typeId", "526").putExtra("tag", "1");
            PowerActivity a = start(i);
            LocalDate today = LocalDate.now();
            // period() takes the day in ISO form here, the month as "yyyyMM" on the next line and
            // the bare year after that, and returns start and end.
            LocalDateTime[] day = PowerEnergyEndpoints.period(today.toString());
            LocalDateTime[] month = PowerEnergyEndpoints.period(time(day[0], "yyyyMM"));
            LocalDateTime[] year = PowerEnergyEndpoints.period(today.getYear() + "");

            assertEquals("负荷", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
            View real = a.realPowerFragment.getView();
            assertFigures(real, "2001", day, "HH:mm");
            LineChart dayChart = real.findViewById(R.id.lineChart);
            // Today's hourly values run up to and including the current hour, so at 14:xx there
            // are 15 of them.
            List<Float> hours = hourly("2001", "P", today);
            assertEquals(LocalDateTime.now().getHour() + 1, hours.size());
            // Data set 0 of the day chart is today and set 1 is yesterday.
            assertSet(hours, dayChart.getData(), 0);
            assertSet(hourly("2001", "P", today.minusDays(1)), dayChart.getData(), 1);

            View m = a.monthPowerFragment.getView();
            assertFigures(m, "2001", month, "MM-dd HH:mm");
            List<Float> days = points("2001", "P", month, ChronoUnit.DAYS);
            // One point per elapsed day of the month, so on the 10th there are ten.
            assertEquals(today.getDayOfMonth(), days.size());
            assertSet(days, ((LineChart) m.findViewById(R.id.lineChart)).getData(), 0);

            View y = a.yearPowerFragment.getView();
            assertFigures(y, "2001", year, "MM-dd HH:mm");
            List<Float> months = points("2001", "P", year, ChronoUnit.MONTHS);
            // One point per elapsed month, so in March there are three.
            assertEquals(today.getMonthValue(), months.size());
            assertSet(months, ((LineChart) y.findViewById(R.id.lineChart)).getData(), 0);
        });
    }

    @Test
    public void transformerLoadWithItsCapacityLines() {
        inOneSlot(() -> {
            // No typeId and tag "2": the transformer screen's intent.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PowerActivity.class)
                    .putExtra("stationId", 2001L).putExtra("tag", "2");
            PowerActivity a = start(i);
            // the first transformer of the station, on its first near resource (the high side)
            assertEquals("1#变压器 1#变高压侧", text(a.getWindow().getDecorView(), R.id.tv_dev_name));
            LocalDateTime[] day = PowerEnergyEndpoints.period(LocalDate.now().toString());
            View real = a.realPowerFragment.getView();
            // The real-power figures come from meter 3011, while the load figures below use code
            // "S" of meter 3010.
            assertFigures(real, "3011", day, "HH:mm");
            assertEquals(View.VISIBLE, real.findViewById(R.id.ll_fuzai).getVisibility());

            double maxLoad = PowerEnergyEndpoints.stats("3010", "S", day[0], day[1]).max;
            assertEquals(two(maxLoad), text(real, R.id.tv_max_fuzai));
            // The percentage is max / 1250 * 100, so a max of 1000 shows 80.
            assertEquals(two(maxLoad / 1250 * 100), text(real, R.id.tv_max_fuzai_per));
            List<LimitLine> lines = ((LineChart) real.findViewById(R.id.lineChart)).getAxisLeft().getLimitLines();
            // Three limit lines in this order: 1250 * 1.1, then 1250, then 1000. The 0.001
            // tolerance absorbs float rounding of 1250f * 1.1f.
            assertEquals(3, lines.size());
            assertEquals(1250f * 1.1f, lines.get(0).getLimit(), 0.001f);
            assertEquals(1250f, lines.get(1).getLimit(), 0f);
            assertEquals(1000f, lines.get(2).getLimit(), 0.001f);
        });
    }

    @Test
    public void leavingBeforeTheTransformerLoadArrives() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PowerActivity.class)
                .putExtra("stationId", 2001L).putExtra("tag", "2");
        ActivityController<PowerActivity> c = Robolectric.buildActivity(PowerActivity.class, i).setup();
        PowerActivity a = c.get();
        // This waits only for the three page views, not their data, so load requests can still be
        // in flight.
        assertTrue(AppTestSupport.waitFor(() -> a.yearPowerFragment != null && a.realPowerFragment.getView() != null
                && a.monthPowerFragment.getView() != null && a.yearPowerFragment.getView() != null));
        // picking the transformer again makes the three pages ask for its load; the user leaves at once
        a.findViewById(R.id.tv_dev_name).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity is torn down before those answers arrive.
        c.pause().stop().destroy();
        // Idling 1.5 s lets late answers reach the destroyed activity. The test has no assertion
        // after this, so it passes only if nothing throws.
        AppTestSupport.idleFor(1500);
    }
}
