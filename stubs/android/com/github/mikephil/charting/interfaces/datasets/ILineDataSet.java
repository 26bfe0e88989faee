// Stand-in for MPAndroidChart's ILineDataSet (not served by any registry): what a line chart reads from a line set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.Mode getMode();

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    Drawable getFillDrawable();

    float getFormLineWidth();

    float getFormSize();

    DashPathEffect getFormLineDashEffect();
}
