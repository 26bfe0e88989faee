// Stand-in for MPAndroidChart's LargeValueFormatter (not served by any registry): shortens large numbers with a
// thousands suffix (1200 -> "1.2k", 3500000 -> "3.5m"), for axes and for values.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat mFormat = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }

    private String format(double value) {
        int step = 0;
        double abs = Math.abs(value);
        while (abs >= 1000 && step < SUFFIX.length - 1) {
            abs /= 1000;
            value /= 1000;
            step++;
        }
        return mFormat.format(value) + SUFFIX[step];
    }
}
