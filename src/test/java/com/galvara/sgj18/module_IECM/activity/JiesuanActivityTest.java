/*
 * Opens JiesuanActivity for the PV station and checks its settlement table for the current year,
 * the previous year and the next year, picked through the btnRight year picker. checkYear rebuilds
 * every expected row from the generation given by gen and the prices in pv_prices. row compares
 * one adapter row cell by cell, formatted with two. The current year is checked with the time
 * atServerNow passes in, while the previous year uses t0.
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
import android.view.View;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.Readings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;

/** The year's settlement statement (getPvSel), one row a month and the 总计 row; a picked year. */
@RunWith(RobolectricTestRunner.class)
public class JiesuanActivityTest {

    /**
     * The ten value cells in display order: cell i shows values[i] of row, as built in checkYear.
     */
    private static final int[] CELLS = {R.id.item_datav1, R.id.item_datav2, R.id.item_datav3, R.id.item_datav4,
            R.id.item_datav5, R.id.item_datav6, R.id.item_datav7, R.id.item_datav8, R.id.item_datav9, R.id.item_datav10};

    @Test
    public void showsEachMonthAndTheYearsSums() {
        AppTestSupport.loginAs();
        // t0 fixes the current year for the year label and for the years picked later.
        LocalDateTime t0 = Readings.now();
        // HomeActivityNew 的 ll_jiesuandan：stationId 为所选电站
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiesuanActivity.class).putExtra("stationId", PV_STATION);
        JiesuanActivity activity = Robolectric.buildActivity(JiesuanActivity.class, intent).setup().get();
        assertEquals(t0.getYear() + "年", text(activity.getWindow().getDecorView(), R.id.btnRight));
        ListView lv = (ListView) activity.findViewById(R.id.hlistview_scroll_list);
        assertTrue(waitFor(() -> lv.getAdapter().getCount() > 0));
        // The current year's rows are recomputed against the time atServerNow passes in rather
        // than against t0.
        atServerNow(t0, now -> checkYear(lv, now.getYear(), now));

        // 选去年：十二个月都结算完
        activity.findViewById(R.id.btnRight).performClick();
        AppTestSupport.pick(String.valueOf(t0.getYear() - 1));
        assertEquals((t0.getYear() - 1) + "年", text(activity.getWindow().getDecorView(), R.id.btnRight));
        LocalDateTime jan = LocalDateTime.of(t0.getYear() - 1, 1, 1, 0, 0);
        // January of last year is awaited in row 0 first, because the adapter still holds the
        // current year's rows and a nonzero count alone would not show the switch.
        String janGen = two(gen(PV_STATION, jan, jan.plusMonths(1), t0));
        assertTrue(waitFor(() -> janGen.equals(text(lv.getAdapter().getView(0, null, lv), R.id.item_datav1))));
        checkYear(lv, t0.getYear() - 1, t0);

        // 还没到的年份：没有月份，也没有总计
        activity.findViewById(R.id.btnRight).performClick();
        AppTestSupport.pick(String.valueOf(t0.getYear() + 1));
        // For a future year the month loop in checkYear would run zero times, and the table must
        // be empty, without even a 总计 row.
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 0));
    }

    /**
     * Rows of the months begun by now: generation, fed-in and self-used shares, the prices and the
     * costs from pv_prices; then 总计 with the sums ("-" for prices).
     */
    private static void checkYear(ListView lv, int year, LocalDateTime now) {
        JsonObject pr = Data.get().object("pv_prices");
        double share = pr.get("self_use_share").getAsDouble(), subsidy = pr.get("subsidy").getAsDouble();
        double feedIn = pr.get("feed_in").getAsDouble(), selfUse = pr.get("self_use").getAsDouble();
        double[] sum = new double[10];
        int months = 0;
        // Months run from January while still in the year and not after now. With now on 15 March,
        // for example, this yields January, February and March: three month rows plus 总计.
        for (LocalDateTime m = LocalDateTime.of(year, 1, 1, 0, 0); m.getYear() == year && !m.isAfter(now); m = m.plusMonths(1)) {
            double g = gen(PV_STATION, m, m.plusMonths(1), now);
            // The self-used part is generation times self_use_share, and the rest goes to the
            // grid. For example, g 100 and share 0.3 give self 30 and grid 70.
            double self = g * share, grid = g - self;
            // Cells in order: generation, grid part, subsidy price, feed-in price, subsidy income,
            // feed-in income, their sum, self-used part, self-use price and self-use cost.
            double[] v = {g, grid, subsidy, feedIn, g * subsidy, grid * feedIn, g * subsidy + grid * feedIn, self, selfUse, self * selfUse};
            row(lv, months++, m.getMonthValue() + "月", v);
            for (int i = 0; i < 10; i++) sum[i] += v[i];
        }
        // One row per month plus the 总计 row.
        assertEquals(months + 1, lv.getAdapter().getCount());
        row(lv, months, "总计", sum);
    }

    /** The 总计 row shows "-" for the three prices. */
    private static void row(ListView lv, int position, String title, double[] values) {
        View row = lv.getAdapter().getView(position, null, lv);
        assertEquals(title, text(row, R.id.item_titlev));
        for (int i = 0; i < CELLS.length; i++) {
            // Indices 2, 3 and 8 are the three prices. On the 总计 row they must show "-", even
            // though sum still adds them up.
            boolean dash = "总计".equals(title) && (i == 2 || i == 3 || i == 8);
            assertEquals(title + " " + (i + 1), dash ? "-" : two(values[i]), text(row, CELLS[i]));
        }
    }
}
