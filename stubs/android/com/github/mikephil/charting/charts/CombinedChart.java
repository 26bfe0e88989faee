// Stand-in for MPAndroidChart's CombinedChart (not served by any registry): keeps line and bar data with the
// axes; draws both parts plainly in the set order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE,
            DrawOrder.SCATTER};
    private boolean mDrawBarShadow = false;
    private boolean mHighlightFullBarEnabled = false;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        // Stored only; nothing here reads it, while the library uses it to highlight whole stacked
        // bars.
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    protected float getXRangePadding() {
        BarData bars = mData.getBarData();
        return bars == null ? 0f : bars.getBarWidth() / 2f;
    }

    @Override
    protected boolean includesZero() {
        return mData.getBarData() != null;
    }

    @Override
    protected void drawData(Canvas canvas) {
        LineData lines = mData.getLineData();
        BarData bars = mData.getBarData();
        int lineSets = lines == null ? 0 : lines.getDataSetCount();
        for (DrawOrder order : mDrawOrder) {
            // Only BAR and LINE entries take effect; BUBBLE, CANDLE and SCATTER are skipped,
            // whereas the library renders those kinds of data too.
            if (order == DrawOrder.BAR && bars != null) {
                drawBarSets(canvas, bars, lineSets, mDrawBarShadow);
            } else if (order == DrawOrder.LINE && lines != null) {
                drawLineSets(canvas, lines.getDataSets(), 0);
            }
        }
    }
}
