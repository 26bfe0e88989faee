/*
 * Opens PvFaDianActivity the way the home screen's year entry does, with tag "3", and expects the
 * third page showing this year. Once the day, month and year fragments have replaced their "-"
 * totals, check compares each page's total, earnings and per-span bars. The expected values are
 * gen sums over the spans PvEndpoints.periods returns, taken at the time atServerNow supplies. The
 * test then picks last year in the selector and waits for the year page to show that whole year.
 */
package com.galvara.sgj18.module_IECM.activity;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.PV_STATION;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.atServerNow;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.gen;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.PvDayDDFragment;
import com.galvara.sgj18.module_IECM.fragment.PvMonthDDFragment;
import com.galvara.sgj18.module_IECM.fragment.PvYearDDFragment;
import com.galvara.sgj18.stub.PvEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.List;

/** The station's generation of today, this month and this year (get_pvdd_year), and a picked year. */
@RunWith(RobolectricTestRunner.class)
public class PvFaDianActivityTest {

    @Test
    public void showsTheGenerationOfEachPeriodAndOfAPickedYear() {
        AppTestSupport.loginAs();
        // t0 is read before the activity starts, so the displayed year and every later sum share
        // one reference time.
        LocalDateTime t0 = Readings.now();
        // HomeActivityNew 的 ll_yearPagefadian：tag "3"，stationId 为所选电站
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PvFaDianActivity.class)
                .putExtra("tag", "3").putExtra("stationId", PV_STATION);
        PvFaDianActivity activity = Robolectric.buildActivity(PvFaDianActivity.class, intent).setup().get();
        // Tag "3" selects page index 2, the year page.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_main_energy)).getCurrentItem());
        String year = String.valueOf(t0.getYear());
        assertEquals(year, text(activity.getWindow().getDecorView(), R.id.tv_time));

        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        Fragment day = of(pages, PvDayDDFragment.class), month = of(pages, PvMonthDDFragment.class), yearPage = of(pages, PvYearDDFragment.class);
        // All three pages must be loaded before any is checked, because check reads their views
        // directly without waiting.
        assertTrue(waitFor(() -> loaded(day) && loaded(month) && loaded(yearPage)));
        // The three checks take their now from atServerNow(t0, …) rather than reading the clock
        // themselves.
        atServerNow(t0, now -> {
            LocalDateTime d = now.toLocalDate().atStartOfDay();
            check(day, "1", d.toLocalDate().toString(), now);
            // The month page's seltime is "yyyy-MM", the first seven characters of the ISO date.
            check(month, "2", d.toLocalDate().toString().substring(0, 7), now);
            check(yearPage, "3", year, now);
        });

        // 年页的选择器选去年：整年都有数据
        String last = String.valueOf(t0.getYear() - 1);
        activity.findViewById(R.id.ll_time_selected).performClick();
        AppTestSupport.pick(last);
        assertEquals(last, text(activity.getWindow().getDecorView(), R.id.tv_time));
        // Last year runs from its 1 January up to, but not including, the next 1 January. All of
        // it lies before t0, so every month counts.
        double lastTotal = gen(PV_STATION, LocalDateTime.of(Integer.parseInt(last), 1, 1, 0, 0),
                LocalDateTime.of(Integer.parseInt(last) + 1, 1, 1, 0, 0), t0);
        // The new total arrives some time after the pick, so it is polled.
        assertTrue(waitFor(() -> two(lastTotal).equals(text(yearPage.getView(), R.id.tv_total_dd))));
        // Twelve bars, because every month of last year has begun.
        assertEquals(12, bars(yearPage).getEntryCount());
    }

    /** The page's total, earnings and bars equal the stand-in's generation of each hour/day/month begun by now. */
    private static void check(Fragment page, String type, String seltime, LocalDateTime now) {
        // periods returns the spans of seltime in order, so the first start and the last end bound
        // the total.
        List<LocalDateTime[]> spans = PvEndpoints.periods(type, seltime);
        double total = gen(PV_STATION, spans.get(0)[0], spans.get(spans.size() - 1)[1], now);
        assertEquals(two(total), text(page.getView(), R.id.tv_total_dd));
        // Earnings are the unrounded total times the per-kWh rate, rounded only once, by two.
        assertEquals(two(total * PvEndpoints.earningsPerKwh()), text(page.getView(), R.id.tv_dd_money));
        IDataSet<?> bars = bars(page);
        int begun = 0;
        for (int i = 0; i < spans.size(); i++) {
            // Spans starting after now have no bar, and the loop stops at the first one. For
            // example, on a day page of hourly spans at 09:30, the spans from 00:00 to 09:00 give
            // 10 bars.
            if (spans.get(i)[0].isAfter(now)) break;
            assertEquals(i, bars.getEntryForIndex(i).getX(), 0);
            // Bar heights are floats, so they are compared with a 1e-3 tolerance.
            assertEquals(gen(PV_STATION, spans.get(i)[0], spans.get(i)[1], now), bars.getEntryForIndex(i).getY(), 1e-3);
            begun++;
        }
        // The chart must hold exactly the begun spans and none beyond them.
        assertEquals(begun, bars.getEntryCount());
    }

    private static IDataSet<?> bars(Fragment page) {
        return ((BarChart) page.getView().findViewById(R.id.barChart)).getData().getDataSetByIndex(0);
    }

    private static boolean loaded(Fragment page) {
        View v = page.getView();
        // The total shows "-" until the page's data has arrived.
        return v != null && !"-".equals(text(v, R.id.tv_total_dd));
    }

    private static Fragment of(List<Fragment> pages, Class<?> type) {
        // Matches the exact class rather than using instanceof, so a subclass page would not be
        // returned.
        for (Fragment f : pages) if (f.getClass() == type) return f;
        throw new AssertionError("no page " + type);
    }
}
