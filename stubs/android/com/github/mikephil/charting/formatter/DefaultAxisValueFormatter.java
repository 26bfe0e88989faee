// Stand-in for MPAndroidChart's default axis formatter (not served by any registry): plain numbers, up to two
// decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class DefaultAxisValueFormatter implements IAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.##");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
