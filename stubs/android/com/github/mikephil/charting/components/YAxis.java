// Stand-in for MPAndroidChart's YAxis (not served by any registry): a vertical axis with its side, its space
// above the data and its zero line.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    /** Room above and below the data, in percent of the data range. */
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private boolean mDrawZeroLine = false;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        mAxisMinimum = mCustomAxisMin ? min : min - range / 100f * mSpacePercentBottom;
        mAxisMaximum = mCustomAxisMax ? max : max + range / 100f * mSpacePercentTop;
    }
}
