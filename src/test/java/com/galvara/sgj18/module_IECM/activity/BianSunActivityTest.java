/*
 * Checks that the transformer-loss screen shows the figures that loss computes from
 * PowerEnergyEndpoints energies, first for the first transformer and then for one picked from the
 * device list. Each assertShown call gets a label, a supplier of the fragment's texts in IDS order
 * and a function that builds the expected strings for a given now.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.MonthBiansunFragment;
import com.galvara.sgj18.module_IECM.fragment.YearBiansunFragment;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

import static com.galvara.sgj18.module_IECM.activity.PowerQualityTestSupport.*;
import static com.galvara.sgj18.module_IECM.activity.TransformerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Transformer losses (high side minus low side energy) per day of a month and month of a year. */
@RunWith(RobolectricTestRunner.class)
public class BianSunActivityTest {
    /**
     * Same order as the list loss returns: largest loss, its rate, its time, smallest loss, its
     * rate, its time, mean loss, mean rate.
     */
    static final int[] IDS = {R.id.tv_max, R.id.tv_max_per, R.id.tv_max_time, R.id.tv_min, R.id.tv_min_per,
            R.id.tv_min_time, R.id.tv_avg, R.id.tv_avg_per};

    @Test
    public void showsLossesOfTheFirstTransformerThenOfThePickedOne() {
        BianSunActivity a = Robolectric.buildActivity(BianSunActivity.class, fromTransForm(BianSunActivity.class)).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        // Waiting for the device name makes sure the pages have a device before their texts are
        // read.
        assertTrue(AppTestSupport.waitFor(() -> "1#变压器".equals(dev.getText().toString())));
        assertShown("month", texts(() -> fragment(a, MonthBiansunFragment.class), IDS),
                now -> loss(FIRST, month(), ChronoUnit.DAYS, now, "yyyy-MM-dd"));
        assertShown("year", texts(() -> fragment(a, YearBiansunFragment.class), IDS),
                now -> loss(FIRST, year(), ChronoUnit.MONTHS, now, "yyyy-MM"));

        // Opening the device list and picking index 1 switches the screen to the second
        // transformer; only the month page is checked again after that.
        dev.performClick();
        AppTestSupport.pick(1);
        assertEquals("2#变压器", dev.getText().toString());
        assertShown("picked month", texts(() -> fragment(a, MonthBiansunFragment.class), IDS),
                now -> loss(SECOND, month(), ChronoUnit.DAYS, now, "yyyy-MM-dd"));
    }

    /**
     * Per part (day or month) up to now: loss = energy of the high side − of the low side, rate =
     * loss / high side energy; the largest and smallest loss with their rate and start; the means.
     */
    private static List<String> loss(String id, LocalDateTime[] period, ChronoUnit part, LocalDateTime now, String time) {
        // Element 0 of near is the side whose energy is the base of the loss (the high side), and
        // element 1 is the side subtracted from it.
        JsonArray near = Data.get().device(id).getAsJsonArray("near");

        double max = 0, min = 0, maxRate = 0, minRate = 0, sum = 0, sumRate = 0;
        LocalDateTime maxAt = null, minAt = null;
        int n = 0;
        // Walks whole days or months from the period start and stops at the period end or at the
        // first part that starts after now, so parts in the future are left out; n ends as the
        // number of parts used.
        for (LocalDateTime t = period[0]; t.isBefore(period[1]) && !t.isAfter(now); t = t.plus(1, part), n++) {
            double in = PowerEnergyEndpoints.energy(near.get(0).getAsString(), t, t.plus(1, part), now).total;
            double v = in - PowerEnergyEndpoints.energy(near.get(1).getAsString(), t, t.plus(1, part), now).total;
            // The rate is a percentage of the high-side energy, e.g. 100 in and 97 out give a loss
            // of 3 and a rate of 3.00; zero input gives rate 0 instead of dividing by zero.
            double rate = in == 0 ? 0 : v / in * 100;
            // n == 0 seeds max and min from the first part; the strict comparisons keep the
            // earliest part when losses tie.
            if (n == 0 || v > max) { max = v; maxRate = rate; maxAt = t; }
            if (n == 0 || v < min) { min = v; minRate = rate; minAt = t; }
            sum += v;
            sumRate += rate;
        }
        DateTimeFormatter f = DateTimeFormatter.ofPattern(time);
        return Arrays.asList(two(max), two(maxRate), "发生时间：" + f.format(maxAt), two(min), two(minRate),
                "发生时间：" + f.format(minAt), two(sum / n), two(sumRate / n));
    }
}
