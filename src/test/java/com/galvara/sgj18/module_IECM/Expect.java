package com.galvara.sgj18.module_IECM;

import android.view.View;
import android.widget.TextView;

import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * What the load, energy, power factor and maximum demand tests (J08-J11) expect: the stand-in's
 * figures for a device and period, as the screens format them.
 */
public final class Expect {
    private Expect() {
    }

    /** Runs a check again when a new 15-minute reading appeared while it ran (the figures of "now" moved). */
    public static void inOneSlot(Runnable check) {
        LocalDateTime slot = Readings.now();
        try {
            check.run();
        } catch (AssertionError e) {
            if (Readings.now().equals(slot)) throw e;
            check.run();
        }
    }

    /** A server value shown with two decimals ("-" stays "-"). */
    public static String two(String serverValue) {
        return "-".equals(serverValue) ? "-" : new DecimalFormat("0.00").format(Double.parseDouble(serverValue));
    }

    public static String two(double v) {
        return two(PowerEnergyEndpoints.num(v));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String time(LocalDateTime t, String pattern) {
        return t.format(DateTimeFormatter.ofPattern(pattern));
    }

    /** The points of a period ("hour", "day", "month") that have readings, as the charts plot them. */
    public static List<Float> points(String id, String code, LocalDateTime[] period, String unit) {
        List<Float> out = new ArrayList<>();
        for (String s : PowerEnergyEndpoints.series(id, code, period[0], period[1], unit)) {
            if (!"-".equals(s)) out.add(Float.parseFloat(s));
        }
        return out;
    }

    /** Data set i of a chart holds exactly these y values, at x = 0, 1, 2, ... */
    public static void assertSet(List<Float> expected, ChartData<?> data, int i) {
        IDataSet<?> set = data.getDataSetByIndex(i);
        assertEquals(expected.size(), set.getEntryCount());
        for (int k = 0; k < expected.size(); k++) {
            assertEquals(k, set.getEntryForIndex(k).getX(), 0f);
            assertEquals(expected.get(k), set.getEntryForIndex(k).getY(), 0f);
        }
    }
}
