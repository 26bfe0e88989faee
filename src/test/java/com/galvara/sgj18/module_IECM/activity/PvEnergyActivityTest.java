/*
 * Drives the legacy PV generation screens for the PV station and compares them with the ZFDL
 * series from PowerEnergyEndpoints.series. The month screen starts on last month, then steps
 * forward with iv_add to this month. The year screen lists this year's months, and
 * DataMonitorMonthYearActivity draws both as bar charts. The whole body is one block passed to
 * Expect.inOneSlot. The helpers start each screen with the same id and tag extras, format expected
 * cells the way the app does, and read the first data set of a chart.
 */
package com.galvara.sgj18.module_IECM.activity;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.PV_STATION;
import static com.galvara.sgj18.module_IECM.Expect.inOneSlot;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.Expect;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** Legacy PV module: a month's days and a year's months of generation (GetDD_SS "2" / "4", code ZFDL). */
@RunWith(RobolectricTestRunner.class)
public class PvEnergyActivityTest {

    @Test
    public void monthAndYearScreensShowEachDayAndMonth() {
        AppTestSupport.loginAs();
        inOneSlot(() -> {
            // DataMonitorFragment 的 rl_last_month：上个月，整月都已过去
            PvMonthEnergyActivity month = start(PvMonthEnergyActivity.class, "2");
            YearMonth last = YearMonth.now().minusMonths(1);
            assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(month.getWindow().getDecorView(), R.id.tv_time));
            GridView gv = (GridView) month.findViewById(R.id.gv);
            // The grid is filled only once the data arrives, so the test polls until the count
            // equals the month's length (for example, 30 for a 30-day month) before reading any
            // cells.
            assertTrue(waitFor(() -> gv.getAdapter().getCount() == last.lengthOfMonth()));
            shows(gv, "%02d日", generation(last.atDay(1), ChronoUnit.DAYS));
            // The line chart has one entry per day, and its first x value is 1, not index 0.
            assertEquals(last.lengthOfMonth(), line(month, R.id.lineChart).getEntryCount());
            assertEquals(1f, line(month, R.id.lineChart).getEntryForIndex(0).getX(), 0);

            // 往后翻到本月：到今天为止的每一天
            month.findViewById(R.id.iv_add).performClick();
            // This month's list covers only the days up to today, so its size can be smaller than
            // the month's length.
            List<String> thisMonth = generation(LocalDate.now(), ChronoUnit.DAYS);
            // 上月和本月的天数可能一样：等第一天换成本月的电量
            assertTrue(waitFor(() -> gv.getAdapter().getCount() == thisMonth.size()
                    && value(thisMonth.get(0)).equals(text(gv.getAdapter().getView(0, null, gv), R.id.tv_value))));
            shows(gv, "%02d日", thisMonth);
            assertEquals(thisMonth.size(), line(month, R.id.lineChart).getEntryCount());

            // rl_this_year：今年到本月为止的各月
            PvYearEnergyActivity year = start(PvYearEnergyActivity.class, "1");
            GridView gy = (GridView) year.findViewById(R.id.gv);
            List<String> months = generation(LocalDate.now(), ChronoUnit.MONTHS);
            assertTrue(waitFor(() -> gy.getAdapter().getCount() == months.size()));
            shows(gy, "%02d月", months);

            // 两个柱状图：本月每天、今年每月
            DataMonitorMonthYearActivity both = start(DataMonitorMonthYearActivity.class, null);
            // Each chart has no data until its answer arrives, so both data sets are polled for
            // before anything is counted.
            assertTrue(waitFor(() -> bars(both, R.id.chart1) != null && bars(both, R.id.chart2) != null));
            assertEquals(thisMonth.size(), bars(both, R.id.chart1).getEntryCount());
            // Only the first bar of chart2 is compared by value: the first month's total parsed as
            // a float, with an exact match.
            assertEquals(Float.parseFloat(months.get(0)), bars(both, R.id.chart2).getEntryForIndex(0).getY(), 0);
        });
    }

    /** The station's generation of each day of d's month or each month of its year, as the stand-in sends it. */
    private static List<String> generation(LocalDate d, ChronoUnit unit) {
        // Expect.span gives the [from, to) range of d's month or year. series returns one value
        // per day or month of that range.
        return PowerEnergyEndpoints.series(PV_STATION, "ZFDL", Expect.span(d, unit), unit);
    }

    private static <A extends Activity> A start(Class<A> type, String tag) {
        // Every screen gets the PV station as "id" plus a tag; the combined chart screen gets a
        // null tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", PV_STATION).putExtra("tag", tag);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Cell i: its day or month, and the energy the server sent as the app shows it. */
    private static void shows(GridView gv, String time, List<String> kwh) {
        for (int i = 0; i < kwh.size(); i++) {
            android.view.View cell = gv.getAdapter().getView(i, null, gv);
            // Cell labels are 1-based: index 0 must read "01日" or "01月".
            assertEquals(String.format(time, i + 1), text(cell, R.id.tv_time));
            assertEquals(value(kwh.get(i)), text(cell, R.id.tv_value));
        }
    }

    /** The app parses the value as a float and shows it with two decimals. */
    private static String value(String kwh) {
        // Going through float first can shift the last digits, for example "12.345" becomes
        // 12.3450002670…. That shift can change the second decimal compared with parsing straight
        // to double.
        return two(Double.parseDouble(String.valueOf(Float.parseFloat(kwh))));
    }

    private static IDataSet<?> line(Activity a, int id) {
        // There is no null guard here, unlike bars, so this is only called after the grid has
        // filled.
        return ((Chart<?>) a.findViewById(id)).getData().getDataSetByIndex(0);
    }

    private static IDataSet<?> bars(Activity a, int id) {
        BarChart c = (BarChart) a.findViewById(id);
        // Returns null while the chart has no data, which lets waitFor poll it.
        return c.getData() == null ? null : c.getData().getDataSetByIndex(0);
    }
}
