package com.galvara.sgj18.module_IECM.activity;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.PV_STATION;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.atServerNow;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.gen;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.YearMonth;

/** J29 (legacy PV module): a month's days and a year's months of generation (GetDD_SS "2" / "4"). */
@RunWith(RobolectricTestRunner.class)
public class PvEnergyActivityTest {

    @Test
    public void monthAndYearScreensShowEachDayAndMonth() {
        AppTestSupport.loginAs();
        // DataMonitorFragment 的 rl_last_month：上个月，整月都已过去
        PvMonthEnergyActivity month = start(PvMonthEnergyActivity.class, "2");
        YearMonth last = YearMonth.now().minusMonths(1);
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(month.getWindow().getDecorView(), R.id.tv_time));
        GridView gv = (GridView) month.findViewById(R.id.gv);
        assertTrue(waitFor(() -> gv.getAdapter().getCount() == last.lengthOfMonth()));
        LocalDateTime now = Readings.now();
        for (int i = 0; i < last.lengthOfMonth(); i++) {
            LocalDateTime d = last.atDay(i + 1).atStartOfDay();
            shows(gv, i, String.format("%02d日", i + 1), gen(PV_STATION, d, d.plusDays(1), now));
        }
        assertEquals(last.lengthOfMonth(), line(month, R.id.lineChart).getEntryCount());
        assertEquals(1f, line(month, R.id.lineChart).getEntryForIndex(0).getX(), 0);

        // 往后翻到本月：今天以后的日子显示 "-"，也不画
        LocalDateTime t0 = Readings.now();
        month.findViewById(R.id.iv_add).performClick();
        YearMonth thisMonth = YearMonth.now();
        // 上月和本月可能一样长：等第一天换成本月的电量
        LocalDateTime first = thisMonth.atDay(1).atStartOfDay();
        String day1 = value(first.isBefore(t0) ? gen(PV_STATION, first, first.plusDays(1), t0) : null);
        assertTrue(waitFor(() -> gv.getAdapter().getCount() == thisMonth.lengthOfMonth()
                && day1.equals(text(gv.getAdapter().getView(0, null, gv), R.id.tv_value))));
        atServerNow(t0, n -> {
            for (int i = 0; i < thisMonth.lengthOfMonth(); i++) {
                LocalDateTime d = thisMonth.atDay(i + 1).atStartOfDay();
                shows(gv, i, String.format("%02d日", i + 1), d.isBefore(n) ? gen(PV_STATION, d, d.plusDays(1), n) : null);
            }
            assertEquals(begunDays(n), line(month, R.id.lineChart).getEntryCount());
        });

        // rl_this_year：今年各月
        PvYearEnergyActivity year = start(PvYearEnergyActivity.class, "1");
        GridView gy = (GridView) year.findViewById(R.id.gv);
        assertTrue(waitFor(() -> gy.getAdapter().getCount() == 12));
        atServerNow(t0, n -> {
            for (int i = 0; i < 12; i++) {
                LocalDateTime m = LocalDateTime.of(n.getYear(), i + 1, 1, 0, 0);
                shows(gy, i, String.format("%02d月", i + 1), m.isBefore(n) ? gen(PV_STATION, m, m.plusMonths(1), n) : null);
            }
        });

        // 两个柱状图：本月每天、今年每月
        DataMonitorMonthYearActivity both = start(DataMonitorMonthYearActivity.class, null);
        assertTrue(waitFor(() -> bars(both, R.id.chart1) != null && bars(both, R.id.chart2) != null));
        atServerNow(t0, n -> {
            assertEquals(begunDays(n), bars(both, R.id.chart1).getEntryCount());
            LocalDateTime jan = LocalDateTime.of(n.getYear(), 1, 1, 0, 0);
            assertEquals(gen(PV_STATION, jan, jan.plusMonths(1), n), bars(both, R.id.chart2).getEntryForIndex(0).getY(), 1e-2);
        });
    }

    /** Days of now's month that have begun by now (the first reading slot of a day ends at 00:15). */
    private static int begunDays(LocalDateTime now) {
        return now.getDayOfMonth() - (now.toLocalTime().equals(java.time.LocalTime.MIDNIGHT) ? 1 : 0);
    }

    private static <A extends Activity> A start(Class<A> type, String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", PV_STATION).putExtra("tag", tag);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Cell i: its time, and the energy as the app gets it (a float) with two decimals, or "-". */
    private static void shows(GridView gv, int i, String time, Double kwh) {
        android.view.View cell = gv.getAdapter().getView(i, null, gv);
        assertEquals(time, text(cell, R.id.tv_time));
        assertEquals(value(kwh), text(cell, R.id.tv_value));
    }

    private static String value(Double kwh) {
        return kwh == null ? "-" : two(Double.parseDouble(String.valueOf(kwh.floatValue())));
    }

    private static IDataSet<?> line(Activity a, int id) {
        return ((Chart<?>) a.findViewById(id)).getData().getDataSetByIndex(0);
    }

    private static IDataSet<?> bars(Activity a, int id) {
        BarChart c = (BarChart) a.findViewById(id);
        return c.getData() == null ? null : c.getData().getDataSetByIndex(0);
    }
}
