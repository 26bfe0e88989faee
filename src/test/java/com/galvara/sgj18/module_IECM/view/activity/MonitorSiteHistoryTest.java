/*
 * Starts each history screen of device 3013 with devId and devName, then compares charts and text
 * views with statistics from the stub endpoints. The three-phase screens show a day's hourly
 * curves plus the average, maximum and minimum of each phase, with the times of the maximum and
 * minimum. The power and power-factor screens add a month chart of daily maximum, minimum and
 * average. The day energy screen's month chart selects which day's hours the lower chart shows.
 * Pickers move screens to last year or next year, and a day without readings must stop the loading
 * view while the screen stays open.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.Expect.hourly;
import static com.galvara.sgj18.module_IECM.Expect.inOneSlot;
import static com.galvara.sgj18.module_IECM.Expect.points;
import static com.galvara.sgj18.module_IECM.Expect.span;
import static com.galvara.sgj18.module_IECM.Expect.ys;
import static java.time.temporal.ChronoUnit.DAYS;
import static java.time.temporal.ChronoUnit.HOURS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.Expect;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** A point's history screens, started as the detail tabs' history buttons start them (devId, devName); each check again when a reading came in meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class MonitorSiteHistoryTest {
    /**
     * Every screen here is started for this device, and all expectations are computed for it.
     */
    private static final String DEV = "3013";

    @Before
    public void setUp() {
        AppTestSupport.loginAs();
    }

    @Test
    public void threePhaseHistoriesShowTheDayAndItsMaxMin() {
        inOneSlot(() -> {
            // Each entry pairs a screen with its three reading codes, in the order of chart data
            // sets 0 to 2 and of the a, b and c text views.
            Object[][] screens = {{MonitorSiteDetailPhaseCurHisActivity.class, new String[]{"Ia", "Ib", "Ic"}},
                    {MonitorSiteDetailPhaseVoltHisActivity.class, new String[]{"Ua", "Ub", "Uc"}},
                    {MonitorSiteDetailLineVoltHisActivity.class, new String[]{"Uab", "Ubc", "Uca"}}};
            for (Object[] s : screens) {
                Activity a = start((Class<?>) s[0]);
                String[] codes = (String[]) s[1];
                assertThreePhases(a, codes, LocalDate.now());
                // just after midnight the lone first hour's axis runs -1..1
                assertEquals("", ((BarLineChartBase<?>) chart(a, R.id.linechart)).getXAxis().getFormattedLabel(-1f));
                if (s[0] == MonitorSiteDetailPhaseCurHisActivity.class) {
                    // another day: every hour 0:00..24:00 is drawn
                    LocalDate lastYear = pickLastYear(a);
                    assertEquals(lastYear.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), text(a, R.id.tv_time));
                    assertThreePhases(a, codes, lastYear);
                    // A past day has all 25 points, from 0:00 to 24:00 inclusive.
                    assertEquals(25, ys(chart(a, R.id.linechart), 0).size());
                }
            }
        });
    }

    @Test
    public void aDayWithoutReadingsEndsTheLoadingAndKeepsTheScreenOpen() {
        for (Class<?> screen : new Class<?>[]{MonitorSiteDetailPhaseCurHisActivity.class,
                MonitorSiteDetailPhaseVoltHisActivity.class, MonitorSiteDetailLineVoltHisActivity.class}) {
            Activity a = start(screen);
            // The first max time leaving the "-" placeholder shows the initial load has finished
            // before the picker is used.
            assertTrue(waitFor(() -> !"-".equals(text(a, R.id.tv_max_time_Ua))));
            // the same day next year: no readings yet
            a.findViewById(R.id.ll_time_selected).performClick();
            // The first wheel holds the year, so adding one moves to the same day next year.
            AppTestSupport.pick(AppTestSupport.wheels().get(0).getValue() + 1);
            View statistics = a.findViewById(R.id.rotateloading2);
            // rotateloading2 must be hidden even though no data comes back.
            assertTrue(screen.getSimpleName(), waitFor(() -> statistics.getVisibility() == View.GONE));
            assertTrue(text(a, R.id.tv_time).startsWith((LocalDate.now().getYear() + 1) + "/"));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void powerAndPowerFactorHistoriesShowTheMonthsDailyMaxMinAvgAndTheDay() {
        inOneSlot(() -> {
            // Each screen is paired with the single reading code its charts show.
            Object[][] screens = {{MonitorSiteDetailPowerHisActivity.class, "P"}, {MonitorSiteDetailPowerfactorHisActivity.class, "cos"}};
            LocalDate today = LocalDate.now();
            for (Object[] s : screens) {
                Activity a = start((Class<?>) s[0]);
                String code = (String) s[1];
                Chart<?> month = chart(a, R.id.linechart1), day = chart(a, R.id.linechart2);
                assertTrue(waitFor(() -> month.getData() != null && day.getData() != null));
                List<List<Float>> expected = new ArrayList<>();
                for (int k = 0; k < 3; k++) expected.add(new ArrayList<>());
                // The loop runs from the 1st to today inclusive, giving one expected value per day
                // so far this month.
                for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
                    Readings.Stats st = PowerEnergyEndpoints.stats(DEV, code, d.atStartOfDay(), d.plusDays(1).atStartOfDay());
                    expected.get(0).add(Expect.num(st.max));
                    expected.get(1).add(Expect.num(st.min));
                    expected.get(2).add(Expect.num(st.avg));
                }
                // Data sets 0, 1 and 2 of the month chart hold the daily max, min and avg, in that
                // order.
                for (int k = 0; k < 3; k++) assertEquals(s[0] + " " + k, expected.get(k), ys(month, k));
                assertEquals(hourly(DEV, code, today), ys(day, 0));
                // on a month's first day and just after midnight a lone point's axis runs -1..1
                for (Chart<?> c : new Chart<?>[]{month, day}) assertEquals("", ((BarLineChartBase<?>) c).getXAxis().getFormattedLabel(-1f));
            }
        });
    }

    /** Another month: each of its days is drawn, not only as many as today's date. */
    @Test
    public void powerFactorHistoryOfAnotherMonthDrawsAllItsDays() {
        // The power-factor screen stands in for both month-chart screens here.
        Activity a = start(MonitorSiteDetailPowerfactorHisActivity.class);
        Chart<?> month = chart(a, R.id.linechart1);
        assertTrue(waitFor(() -> month.getData() != null));
        // January of last year
        a.findViewById(R.id.ll_time_selected).performClick();
        // The arguments go to the first three wheels: last year, then index 0 on the next two
        // wheels, which the comment above reads as January.
        AppTestSupport.pick(AppTestSupport.wheels().get(0).getValue() - 1, 0, 0);
        // January has 31 days, so 31 points prove the whole month is drawn, not only as many days
        // as today's date.
        assertTrue(waitFor(() -> ys(month, 0).size() == 31));
    }

    @Test
    public void dayEnergyHistoryShowsTheMonthAndTheDayPickedOnIt() {
        inOneSlot(() -> {
            Activity a = start(MonitorSiteDetailDayEnergyHisActivity_Bar.class);
            LocalDate today = LocalDate.now(), first = today.withDayOfMonth(1);
            LocalDateTime monthStart = first.atStartOfDay();
            Chart<?> month = chart(a, R.id.chart1), day = chart(a, R.id.chart2);
            assertTrue(waitFor(() -> month.getData() != null && day.getData() != null));
            // The month chart holds daily energy up to today, and the lower chart holds today's
            // hourly energy.
            assertEquals(points(DEV, "ZXYGDD", span(today, DAYS), DAYS), ys(month, 0));
            assertEquals(points(DEV, "ZXYGDD", span(today, HOURS), HOURS), ys(day, 0));

            // the 1st's bar: the lower chart shows that day's hours
            month.highlightValue(new Highlight(0, ys(month, 0).get(0), 0, 0), true);
            assertTrue(waitFor(() -> points(DEV, "ZXYGDD", span(first, HOURS), HOURS).equals(ys(day, 0))));
            // The lower chart's title names the selected day followed by its unit.
            assertEquals(monthStart.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + "日每小时电量(度)", text(a, R.id.tv_desp1));
        });
    }

    /** The day's curves (hours that have readings) and each phase's avg/max/min with their times. */
    private static void assertThreePhases(Activity a, String[] codes, LocalDate d) {
        LocalDateTime from = d.atStartOfDay();
        // The first code's stats give the wait condition, as the first maximum shown is the sign
        // that loading has finished.
        Readings.Stats first = PowerEnergyEndpoints.stats(DEV, codes[0], from, from.plusDays(1));
        assertTrue(waitFor(() -> PowerEnergyEndpoints.num(first.max).equals(text(a, R.id.tv_max_Ua))
                && chart(a, R.id.linechart).getData() != null
                && ys(chart(a, R.id.linechart), 0).size() == hourly(DEV, codes[0], d).size()));
        for (int k = 0; k < 3; k++) {
            Readings.Stats st = PowerEnergyEndpoints.stats(DEV, codes[k], from, from.plusDays(1));
            // The text view names use Ua, Ub and Uc on every screen, including the current and
            // line-voltage ones.
            String ph = "U" + "abc".charAt(k);
            assertEquals(codes[k], hourly(DEV, codes[k], d), ys(chart(a, R.id.linechart), k));
            assertEquals(codes[k], PowerEnergyEndpoints.num(st.max), text(a, id("tv_max_" + ph)));
            assertEquals(codes[k], PowerEnergyEndpoints.num(st.min), text(a, id("tv_min_" + ph)));
            assertEquals(codes[k], PowerEnergyEndpoints.num(st.avg), text(a, id("tv_avg_" + ph)));
            // Times are compared as HH:mm, the form the screen shows.
            assertEquals(st.maxTime.format(DateTimeFormatter.ofPattern("HH:mm")), text(a, id("tv_max_time_" + ph)));
            assertEquals(st.minTime.format(DateTimeFormatter.ofPattern("HH:mm")), text(a, id("tv_min_time_" + ph)));
        }
    }

    /** The date row's picker, moved to the same day a year ago and confirmed. */
    private static LocalDate pickLastYear(Activity a) {
        a.findViewById(R.id.ll_time_selected).performClick();
        AppTestSupport.pick(AppTestSupport.wheels().get(0).getValue() - 1);
        // The date returned is computed from today, not read back from the picker.
        return LocalDate.now().minusYears(1);
    }

    private static Activity start(Class<?> screen) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("devName", "1#车间动力");
        intent.putExtra("devId", DEV);
        @SuppressWarnings("unchecked")
        Activity a = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        // Every screen must show the device name passed in the intent.
        assertEquals("1#车间动力", text(a, R.id.tv_dev_name));
        return a;
    }

    private static Chart<?> chart(Activity a, int id) {
        return (Chart<?>) a.findViewById(id);
    }

    private static int id(String name) {
        // The id is looked up by name in the app package, and getIdentifier returns 0 when no such
        // id exists.
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.galvara.sgj18");
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView; the cast fails for any other view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
