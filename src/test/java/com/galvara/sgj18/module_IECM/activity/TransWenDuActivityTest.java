/*
 * Opens TransWenDuActivity with the Intent that TransFormActivity sends, then waits until the
 * first transformer's name is shown. For each phase code it compares the four texts (max, its
 * time, min, its time) on the day, month and year fragments with statistics computed from Readings
 * for FIRST up to the current slot. It then checks the first point of the month curve against the
 * mean of day 1. Finally it picks yesterday in the wheel picker and rechecks phase A on the day
 * page. assertShown polls and accepts the expected values of whichever slot now falls in.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.MonthTransWDFragment;
import com.galvara.sgj18.module_IECM.fragment.RealTransWDFragment;
import com.galvara.sgj18.module_IECM.fragment.YearTransWDFragment;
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
import java.util.Collections;
import java.util.List;

import static com.galvara.sgj18.module_IECM.activity.PowerQualityTestSupport.*;
import static com.galvara.sgj18.module_IECM.activity.TransformerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Winding temperatures A/B/C of a transformer per day, month and year, opened from TransFormActivity. */
@RunWith(RobolectricTestRunner.class)
public class TransWenDuActivityTest {
    /**
     * CODES[i] is paired with ROWS[i], so phase A, B and C read the matching row of text views.
     */
    static final String[] CODES = {"AXWD", "BXWD", "CXWD"};
    /**
     * Within a row the column order is max, max time, min, min time, which is the order of the
     * list that stats returns.
     */
    static final int[][] ROWS = {
            {R.id.tv_a_max, R.id.tv_a_max_time, R.id.tv_a_min, R.id.tv_a_min_time},
            {R.id.tv_b_max, R.id.tv_b_max_time, R.id.tv_b_min, R.id.tv_b_min_time},
            {R.id.tv_c_max, R.id.tv_c_max_time, R.id.tv_c_min, R.id.tv_c_min_time}};

    @Test
    public void showsWindingTemperaturesOfTheFirstTransformerAndAPickedDay() {
        TransWenDuActivity a = Robolectric.buildActivity(TransWenDuActivity.class, fromTransForm(TransWenDuActivity.class)).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        assertTrue(AppTestSupport.waitFor(() -> "1#变压器".equals(dev.getText().toString())));
        for (int i = 0; i < 3; i++) {
            String code = CODES[i];
            // Day times are shown as "HH:mm", while the month and year pages also show the date,
            // as "MM-dd HH:mm".
            assertShown(code + " day", texts(() -> fragment(a, RealTransWDFragment.class), ROWS[i]), now -> stats(code, day(), now, "HH:mm"));
            assertShown(code + " month", texts(() -> fragment(a, MonthTransWDFragment.class), ROWS[i]), now -> stats(code, month(), now, "MM-dd HH:mm"));
            assertShown(code + " year", texts(() -> fragment(a, YearTransWDFragment.class), ROWS[i]), now -> stats(code, year(), now, "MM-dd HH:mm"));
        }
        // the month curve: the mean of each day (GetEnergy_DMY), day 1 first
        LineChart chart = fragment(a, MonthTransWDFragment.class).getView().findViewById(R.id.lineChart);
        LocalDateTime first = month()[0];
        // Until the chart has data this yields an empty list, so the wait continues instead of
        // throwing. The expected mean is formatted by two, then parsed and printed as a float, so
        // "21.50" becomes "21.5", matching the chart's float Y.
        assertShown("month curve", () -> chart.getData() == null ? Collections.emptyList()
                        : Collections.singletonList(String.valueOf(chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY())),
                now -> Collections.singletonList(String.valueOf(Float.parseFloat(
                        two(Readings.stats(FIRST, "AXWD", first, cut(first.plusDays(1), now), 15).avg)))));

        // a day picked on the first page (wheels: year from 2000, month, day)
        LocalDate d = LocalDate.now().minusDays(1);
        a.findViewById(R.id.ll_time_selected).performClick();
        // The wheel indices are the year minus 2000, the month from 0 and the day from 0. For
        // example, month 3, day 5 give the indices 2 and 4.
        AppTestSupport.pick(d.getYear() - 2000, d.getMonthValue() - 1, d.getDayOfMonth() - 1);
        // tv_time must show the ISO form yyyy-MM-dd, which is LocalDate.toString.
        assertEquals(d.toString(), ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        // The picked period is the whole day, from midnight to the next midnight, end excluded.
        LocalDateTime[] picked = {d.atStartOfDay(), d.plusDays(1).atStartOfDay()};
        assertShown("picked day", texts(() -> fragment(a, RealTransWDFragment.class), ROWS[0]), now -> stats("AXWD", picked, now, "HH:mm"));
    }

    /** Max, its time, min, its time of the first transformer's readings in the period up to now. */
    private static List<String> stats(String code, LocalDateTime[] period, LocalDateTime now, String time) {
        // The end is cut at the slot of now, so a period that is still running ends at the latest
        // reading.
        Readings.Stats s = Readings.stats(FIRST, code, period[0], cut(period[1], now), Readings.SLOT_MINUTES);
        DateTimeFormatter f = DateTimeFormatter.ofPattern(time);
        // The list order must match the columns of ROWS, and both times use the same pattern.
        return Arrays.asList(two(s.max), f.format(s.maxTime), two(s.min), f.format(s.minTime));
    }
}
