/*
 * Checks the station-level energy screen against figures that the stub endpoints compute for the
 * same spans: the current day, month and year. The activity is started with stationId 2001 and tag
 * "1". The test waits until all three fragments have loaded their data, then compares bars, pies
 * and text views one fragment at a time. split and shown yield the seven figures in the same
 * order, so each page's texts can be compared as one list. The year table is then switched to
 * charges and back to energy, and the test waits for the row count to change after each switch.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static com.galvara.sgj18.module_IECM.Expect.assertSet;
import static com.galvara.sgj18.module_IECM.Expect.inOneSlot;
import static com.galvara.sgj18.module_IECM.Expect.points;
import static com.galvara.sgj18.module_IECM.Expect.span;
import static com.galvara.sgj18.module_IECM.Expect.text;
import static com.galvara.sgj18.stub.PowerEnergyEndpoints.num;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Energy: EnergyActivity started as the home screen starts it (station level, tag 1). */
@RunWith(RobolectricTestRunner.class)
public class EnergyActivityTest {

    @Before
    public void setUp() {
        // Every check here needs a logged-in user before the activity is built.
        AppTestSupport.loginAs();
    }

    /** The energy figures (total, peak, valley, flat and the shares) as the day and month pages show them. */
    private static List<String> split(Readings.Energy e) {
        // The order must match shown: total, peak, valley and flat energy, then the peak, valley
        // and flat shares of the total.
        List<String> out = new ArrayList<>();
        for (double v : new double[]{e.total, e.peak, e.valley, e.flat}) out.add(MyTools.getTwoDecimalFromStrEnergyOnlyW(num(v)));
        // The percent sign is stripped so these strings can equal what the share text views hold.
        for (double v : new double[]{e.peak, e.valley, e.flat}) out.add(PowerEnergyEndpoints.share(v, e.total).replace("%", ""));
        return out;
    }

    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // The view ids are read in the same order as split builds its figures, so the two lists
        // compare position by position.
        for (int id : new int[]{R.id.tv_total_dd, R.id.tv_feng_dd, R.id.tv_gu_dd, R.id.tv_ping_dd, R.id.tv_feng_per,
                R.id.tv_gu_per, R.id.tv_ping_per}) out.add(text(v, id));
        return out;
    }

    /** Pie slices peak, valley, flat. */
    private static void assertPie(PieData data, Readings.Energy e) {
        // The expected slice values go through num, parseDouble and a float cast, so they match
        // the chart's floats exactly; that is why the delta is 0.
        double[] split = {e.peak, e.valley, e.flat};
        // The pie must have exactly three slices, in the order peak, valley, flat.
        assertEquals(3, data.getDataSetByIndex(0).getEntryCount());
        for (int k = 0; k < 3; k++) {
            assertEquals((float) Double.parseDouble(num(split[k])), data.getDataSetByIndex(0).getEntryForIndex(k).getY(), 0f);
        }
    }

    /** Row i of the year table: month label and total/peak/valley/flat in 10 000 units. */
    private static void assertRow(ListView lv, int i, String label, double[] values) {
        // The row is built straight from the adapter with no recycled view, so it reflects the
        // adapter's current data.
        View row = lv.getAdapter().getView(i, null, lv);
        assertEquals(label, text(row, R.id.tv_state));
        int[] ids = {R.id.tv_total_energy, R.id.tv_peak_energy, R.id.tv_cereal_energy, R.id.tv_flate_energy};
        for (int k = 0; k < 4; k++) {
            // Each figure is shown in units of 10 000 with two decimals, so 123456.7 becomes
            // 12.34567 and is shown as "12.35".
            assertEquals(new DecimalFormat("0.00").format(Double.parseDouble(num(values[k])) / 10000), text(row, ids[k]));
        }
    }

    @Test
    public void stationEnergyOfTheDayMonthAndYear() {
        inOneSlot(() -> {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), EnergyActivity.class)
                    .putExtra("stationId", 2001L).putExtra("tag", "1");
            // setup() runs create, start and resume; the fragments then load their data
            // asynchronously, hence the wait below.
            EnergyActivity a = Robolectric.buildActivity(EnergyActivity.class, i).setup().get();
            LocalDate today = LocalDate.now();
            LocalDateTime dayStart = today.atStartOfDay();
            List<String> day = split(PowerEnergyEndpoints.energy("2001", dayStart, dayStart.plusDays(1)));
            // The wait needs the year fragment to exist, every chart to have data, the day figures
            // to match and the year list to hold 13 rows: the total row plus twelve months.
            assertTrue(AppTestSupport.waitFor(() -> a.yearEnergyFragment != null
                    && ((BarChart) a.realEnergyFragment.getView().findViewById(R.id.barchart)).getData() != null
                    && day.equals(shown(a.realEnergyFragment.getView()))
                    && ((PieChart) a.monthEnergyFragment.getView().findViewById(R.id.pieChart)).getData() != null
                    && ((PieChart) a.yearEnergyFragment.getView().findViewById(R.id.pieChart)).getData() != null
                    && ((ListView) a.yearEnergyFragment.getView().findViewById(R.id.lv)).getCount() == 13));

            // day: a bar per hour begun (the day's split: the wait above)
            View real = a.realEnergyFragment.getView();
            // The expected bars are one reading per hour, from today's midnight up to the current
            // hour, compared with data set 0 of the bar chart.
            assertSet(points("2001", "ZXYGDD", span(today, ChronoUnit.HOURS), ChronoUnit.HOURS),
                    ((BarChart) real.findViewById(R.id.barchart)).getData(), 0);

            // month: peak/valley/flat pie and figures
            LocalDateTime monthStart = dayStart.withDayOfMonth(1);
            // The month span runs from the first day of this month to the first day of the next.
            Readings.Energy month = PowerEnergyEndpoints.energy("2001", monthStart, monthStart.plusMonths(1));
            View m = a.monthEnergyFragment.getView();
            assertPie(((PieChart) m.findViewById(R.id.pieChart)).getData(), month);
            assertEquals(split(month), shown(m));

            // year: pie, then the table of the year and its months: energy, charge, energy again
            LocalDateTime yearStart = dayStart.withDayOfYear(1);
            View y = a.yearEnergyFragment.getView();
            assertPie(((PieChart) y.findViewById(R.id.pieChart)).getData(),
                    PowerEnergyEndpoints.energy("2001", yearStart, yearStart.plusYears(1)));
            ListView lv = y.findViewById(R.id.lv);
            Readings.Energy year = PowerEnergyEndpoints.energy("2001", yearStart, yearStart.plusYears(1));
            Readings.Energy jan = PowerEnergyEndpoints.energy("2001", yearStart, yearStart.plusMonths(1));
            // Row 0 is the year's total row, labeled 总计, and row 1 is January.
            assertRow(lv, 0, "总计", new double[]{year.total, year.peak, year.valley, year.flat});
            assertRow(lv, 1, "1月", new double[]{jan.total, jan.peak, jan.valley, jan.flat});

            // The charge view drops the total row, so it has 12 rows with January first.
            y.findViewById(R.id.tv_charge).performClick();
            assertTrue(AppTestSupport.waitFor(() -> lv.getCount() == 12));
            // A charge row holds the month's cost, then each period's energy times that period's
            // price.
            assertRow(lv, 0, "1月", new double[]{jan.cost, jan.peak * Readings.price("peak"),
                    jan.valley * Readings.price("valley"), jan.flat * Readings.price("flat")});

            y.findViewById(R.id.tv_energy).performClick();
            // Switching back to energy brings the total row back, so January is again at index 1.
            assertTrue(AppTestSupport.waitFor(() -> lv.getCount() == 13));
            assertRow(lv, 1, "1月", new double[]{jan.total, jan.peak, jan.valley, jan.flat});
        });
    }
}
