// Stand-in for MPAndroidChart's AxisBase (not served by any registry): keeps the axis settings, its range,
// its limit lines and its label formatter, and works out where the labels go.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected DashPathEffect mGridDashPathEffect;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mDrawLimitLineBehindData = false;
    protected boolean mCenterAxisLabels = false;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    /** The range the axis shows: the custom ends if set, else worked out from the data. */
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    /** The formatter set by the app, or a plain number formatter when none was set. */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            mAxisValueFormatter = new DefaultAxisValueFormatter();
        }
        return mAxisValueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLineBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLineBehindData;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    /** Sets the shown range from the data's range, keeping any custom end. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max - min == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** The step between two labels: a round number near range / label count, not below the granularity. */
    public float getLabelInterval() {
        double range = Math.abs(mAxisMaximum - mAxisMinimum);
        if (range == 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            return 1f;
        }
        double raw = range / mLabelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double nice;
        if (norm <= 1) nice = 1;
        else if (norm <= 2) nice = 2;
        else if (norm <= 5) nice = 5;
        else nice = 10;
        double interval = nice * magnitude;
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        return (float) interval;
    }

    /** The axis values that get a label, all inside the shown range. */
    public float[] getLabelValues() {
        float interval = getLabelInterval();
        List<Float> values = new ArrayList<>();
        double eps = interval * 1e-4;
        double start = Math.floor(mAxisMinimum / interval) * interval;
        for (int i = 0; i < 1000; i++) {
            double v = start + i * (double) interval;
            if (mCenterAxisLabels) {
                v += interval / 2.0;
            }
            if (v > mAxisMaximum + eps) {
                break;
            }
            if (v >= mAxisMinimum - eps) {
                values.add((float) v);
            }
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    public String getFormattedLabel(float value) {
        return getValueFormatter().getFormattedValue(value, this);
    }
}
