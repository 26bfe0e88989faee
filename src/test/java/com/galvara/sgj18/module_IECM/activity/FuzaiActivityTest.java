/*
 * Checks the load-rate screen's day, month and year pages against figures that load builds from
 * the S readings and the device's rated_kva. It also checks the month page opened with devId and
 * type extras. assertShown compares each page's texts, in IDS order, with load's list for the
 * reading time the check runs at.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.MonthFuzaiFragment;
import com.galvara.sgj18.module_IECM.fragment.RealFuzaiFragment;
import com.galvara.sgj18.module_IECM.fragment.YearFuzaiFragment;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import static com.galvara.sgj18.module_IECM.activity.PowerQualityTestSupport.*;
import static com.galvara.sgj18.module_IECM.activity.TransformerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Load rate (apparent load over rated capacity) of a transformer per day, month and year. */
@RunWith(RobolectricTestRunner.class)
public class FuzaiActivityTest {
    /**
     * Rated capacity comes first, then the same max, min and mean triples that load returns.
     */
    static final int[] IDS = {R.id.tv_rongliang, R.id.tv_max, R.id.tv_max_per, R.id.tv_max_time, R.id.tv_min,
            R.id.tv_min_per, R.id.tv_min_time, R.id.tv_avg, R.id.tv_avg_per};

    @Test
    public void showsLoadRateOfTheFirstTransformer() {
        FuzaiActivity a = Robolectric.buildActivity(FuzaiActivity.class, fromTransForm(FuzaiActivity.class)).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        assertTrue(AppTestSupport.waitFor(() -> "1#变压器".equals(dev.getText().toString())));
        assertShown("day", texts(() -> fragment(a, RealFuzaiFragment.class), IDS), now -> load(FIRST, day(), now, "HH:mm"));
        assertShown("month", texts(() -> fragment(a, MonthFuzaiFragment.class), IDS), now -> load(FIRST, month(), now, "MM-dd HH:mm"));
        assertShown("year", texts(() -> fragment(a, YearFuzaiFragment.class), IDS), now -> load(FIRST, year(), now, "MM-dd HH:mm"));
        // the day curve starts with the rate at 0:00
        LineChart chart = fragment(a, RealFuzaiFragment.class).getView().findViewById(R.id.lineChart);
        LocalDateTime midnight = LocalDate.now().atStartOfDay();
        // The expected y goes through two and back to float, so the chart's first point must equal
        // the rounded midnight rate; e.g. 315.456 kVA over 630 kVA gives 50.0723, which becomes
        // 50.07.
        assertEquals(Float.parseFloat(two(Readings.value(FIRST, "S", midnight) / rated(FIRST) * 100)),
                chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    /** ImproveActivity's "OVERLOAD" item: devId names the transformer, type "2" opens the month page. */
    @Test
    public void fromImproveShowsTheMonthOfTheNamedTransformer() {
        Intent i = fromTransForm(FuzaiActivity.class).putExtra("devId", SECOND).putExtra("type", "2");
        FuzaiActivity a = Robolectric.buildActivity(FuzaiActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_main_power);
        assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter() != null));
        // Type "2" selects page index 1, the month page, and the time label holds the first seven
        // characters of the ISO date: the year and the month.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2#变压器", ((TextView) a.findViewById(R.id.tv_dev_name)).getText().toString());
        assertEquals(LocalDate.now().toString().substring(0, 7), ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        assertShown("month", texts(() -> fragment(a, MonthFuzaiFragment.class), IDS), now -> load(SECOND, month(), now, "MM-dd HH:mm"));
    }

    private static double rated(String id) {
        return Data.num(Data.get().device(id), "rated_kva", 0);
    }

    /** Rated capacity; max, rate, time; min, rate, time; mean and its rate of the 15-minute loads up to now. */
    private static List<String> load(String id, LocalDateTime[] period, LocalDateTime now, String time) {
        double rated = rated(id);
        // Statistics run over 15-minute slots from the period start, with the period end limited
        // by cut against now.
        Readings.Stats s = Readings.stats(id, "S", period[0], cut(period[1], now), Readings.SLOT_MINUTES);
        DateTimeFormatter f = DateTimeFormatter.ofPattern(time);
        // Each rate is the value over the rated capacity times 100, e.g. a maximum of 504 on 630
        // kVA gives 80.00; times use the page's pattern, HH:mm for the day and MM-dd HH:mm for
        // month and year.
        return Arrays.asList(two(rated), two(s.max), two(s.max / rated * 100), f.format(s.maxTime), two(s.min),
                two(s.min / rated * 100), f.format(s.minTime), two(s.avg), two(s.avg / rated * 100));
    }
}
