package com.galvara.sgj18.module_IECM;

import android.view.View;
import android.widget.TextView;

import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * What the screens of the shared reading paths should show (load, energy, power factor, maximum
 * demand, monitoring points): the stand-in's figures as PowerEnergyEndpoints sends them, taken as
 * the screens take them.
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

    /** A value as the server sends it, parsed as the app parses it. */
    public static float num(double v) {
        return Float.parseFloat(PowerEnergyEndpoints.num(v));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String time(LocalDateTime t, String pattern) {
        return t.format(DateTimeFormatter.ofPattern(pattern));
    }

    /** The day (unit HOURS), month (DAYS) or year (MONTHS) that holds d. */
    public static LocalDateTime[] span(LocalDate d, ChronoUnit unit) {
        return PowerEnergyEndpoints.period(d.toString(), unit);
    }

    /** The points of a span's hours/days/months that the server sends as numbers (energies up to now, means that have readings). */
    public static List<Float> points(String id, String code, LocalDateTime[] span, ChronoUnit unit) {
        return floats(PowerEnergyEndpoints.series(id, code, span, unit));
    }

    /** The readings at 0:00, 1:00 .. 24:00 of a day that have happened. */
    public static List<Float> hourly(String id, String code, LocalDate d) {
        return floats(PowerEnergyEndpoints.hourly(id, code, d));
    }

    private static List<Float> floats(List<String> server) {
        List<Float> out = new ArrayList<>();
        for (String s : server) {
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

    /** The y values of a chart's data set. */
    public static List<Float> ys(Chart<?> chart, int set) {
        List<Float> out = new ArrayList<>();
        IDataSet<?> ds = chart.getData().getDataSetByIndex(set);
        for (int i = 0; i < ds.getEntryCount(); i++) out.add(ds.getEntryForIndex(i).getY());
        return out;
    }
}
