// Stand-in for MPAndroidChart's BarLineChartBase (not served by any registry): the base of the charts with an
// x axis and two y axes. It keeps the axes and their limit lines, and draws grid, axis labels (through the
// axes' formatters), limit lines, lines and bars, scaled to the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = false;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;

    /** The plot area inside the axis labels, in pixels. */
    protected final RectF mContentRect = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * This flag, like the drag and scale flags below, is only stored and never read by this class,
     * so it adds no zoom or drag handling, whereas in MPAndroidChart these switch the touch
     * gestures on and off.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        if (!isEmpty()) {
            calcMinMax();
        }
        invalidate();
    }

    /** Half a bar width at each end when bars are shown, else 0. */
    protected float getXRangePadding() {
        return 0f;
    }

    /** Whether the y range must take in 0 (bars grow from 0). */
    protected boolean includesZero() {
        return false;
    }

    /** Sets the axes' ranges from the data and the custom ends. */
    protected void calcMinMax() {
        float pad = getXRangePadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        calcYAxis(mAxisLeft);
        calcYAxis(mAxisRight);
    }

    private void calcYAxis(YAxis axis) {
        float min = mData.getYMin(axis.getAxisDependency());
        float max = mData.getYMax(axis.getAxisDependency());
        if (includesZero()) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        axis.calculate(min, max);
        if (includesZero() && min == 0f && !axis.isAxisMinCustom()) {
            // bars of positive values stand on the bottom edge
            axis.mAxisMinimum = 0f;
        }
    }

    // ---- value <-> pixel ----

    protected float xToPixel(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mContentRect.left + (x - mXAxis.mAxisMinimum) / range * mContentRect.width();
    }

    protected float yToPixel(float y, YAxis.AxisDependency dep) {
        YAxis axis = getAxis(dep);
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        return mContentRect.bottom - (y - axis.mAxisMinimum) / range * mContentRect.height();
    }

    // ---- drawing ----

    private float maxLabelWidth(YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0f;
        for (float v : axis.getLabelValues()) {
            w = Math.max(w, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return w;
    }

    protected void calculateOffsets() {
        RectF legend = getLegendOffsets();
        float left = dp(mExtraLeftOffset) + legend.left + dp(5f);
        float right = dp(mExtraRightOffset) + legend.right + dp(5f);
        float top = dp(mExtraTopOffset) + legend.top + dp(8f);
        float bottom = dp(mExtraBottomOffset) + legend.bottom + dp(5f);
        if (mAxisLeft.isEnabled()) left += maxLabelWidth(mAxisLeft) + dp(mAxisLeft.getXOffset()) * 2f;
        if (mAxisRight.isEnabled()) right += maxLabelWidth(mAxisRight) + dp(mAxisRight.getXOffset()) * 2f;
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            bottom += mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset());
        }
        mContentRect.set(left, top, Math.max(left + 1f, getWidth() - right), Math.max(top + 1f, getHeight() - bottom));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        calculateOffsets();

        if (mDrawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContentRect, mRenderPaint);
        }
        drawGrid(canvas);
        drawLimitLines(canvas, true);

        int save = canvas.save();
        canvas.clipRect(mContentRect);
        drawData(canvas);
        canvas.restoreToCount(save);

        drawLimitLines(canvas, false);
        drawAxes(canvas);
        drawHighlightLines(canvas);
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    private void drawGrid(Canvas canvas) {
        // Grid lines use a fixed light gray and 0.5 dp in this stub, whereas MPAndroidChart uses
        // each axis's own grid color and grid line width.
        mLinePaint.setStrokeWidth(dp(0.5f));
        mLinePaint.setColor(Color.rgb(220, 220, 220));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : mXAxis.getLabelValues()) {
                float px = xToPixel(v);
                canvas.drawLine(px, mContentRect.top, px, mContentRect.bottom, mLinePaint);
            }
        }
        // Only one y axis gets horizontal grid lines here: the left one when it is enabled, else
        // the right one. MPAndroidChart draws the grid of each enabled y axis that has grid lines
        // turned on.
        YAxis gridAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (gridAxis.isEnabled() && gridAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setPathEffect(gridAxis.getGridDashPathEffect());
            for (float v : gridAxis.getLabelValues()) {
                float py = yToPixel(v, gridAxis.getAxisDependency());
                canvas.drawLine(mContentRect.left, py, mContentRect.right, py, mLinePaint);
            }
        }
        mLinePaint.setPathEffect(null);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled()
                    && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
                mLinePaint.setColor(Color.GRAY);
                mLinePaint.setStrokeWidth(dp(1f));
                float py = yToPixel(0f, axis.getAxisDependency());
                canvas.drawLine(mContentRect.left, py, mContentRect.right, py, mLinePaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (AxisBase axis : new AxisBase[]{mXAxis, mAxisLeft, mAxisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) continue;
                mLinePaint.setColor(l.getLineColor());
                mLinePaint.setStrokeWidth(dp(l.getLineWidth()));
                mLinePaint.setPathEffect(l.getDashPathEffect());
                mTextPaint.setTextSize(dp(l.getTextSize()));
                mTextPaint.setColor(l.getTextColor());
                String label = l.getLabel();
                if (axis == mXAxis) {
                    float px = xToPixel(l.getLimit());
                    canvas.drawLine(px, mContentRect.top, px, mContentRect.bottom, mLinePaint);
                    if (label != null && label.length() > 0) {
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(label, px + dp(l.getXOffset()), mContentRect.bottom - dp(l.getYOffset()), mTextPaint);
                    }
                } else {
                    float py = yToPixel(l.getLimit(), ((YAxis) axis).getAxisDependency());
                    canvas.drawLine(mContentRect.left, py, mContentRect.right, py, mLinePaint);
                    if (label != null && label.length() > 0) {
                        // RIGHT_BOTTOM: right end, under the line
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        // This stub reads no label position from the line and always uses this
                        // placement, whereas MPAndroidChart places the label by the line's label
                        // position, which is RIGHT_TOP by default.
                        canvas.drawText(label, mContentRect.right - dp(l.getXOffset()),
                                py + dp(l.getYOffset()) + mTextPaint.getTextSize(), mTextPaint);
                    }
                }
                mLinePaint.setPathEffect(null);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled()) {
            // The x axis line and its labels always sit at the bottom edge in this stub, whereas
            // MPAndroidChart places them by the axis's position setting, which is TOP by default.
            canvas.drawLine(mContentRect.left, mContentRect.bottom, mContentRect.right, mContentRect.bottom, mLinePaint);
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = mContentRect.bottom + dp(mXAxis.getYOffset()) - mTextPaint.ascent();
            for (float v : mXAxis.getLabelValues()) {
                canvas.drawText(mXAxis.getFormattedLabel(v), xToPixel(v), y, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == mAxisLeft;
            float lx = left ? mContentRect.left : mContentRect.right;
            canvas.drawLine(lx, mContentRect.top, lx, mContentRect.bottom, mLinePaint);
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float tx = left ? lx - dp(axis.getXOffset()) : lx + dp(axis.getXOffset());
            float half = (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            for (float v : axis.getLabelValues()) {
                canvas.drawText(axis.getFormattedLabel(v), tx, yToPixel(v, axis.getAxisDependency()) - half, mTextPaint);
            }
        }
    }

    private void drawHighlightLines(Canvas canvas) {
        if (mIndicesToHighlight == null) return;
        mLinePaint.setColor(Color.rgb(255, 187, 115));
        mLinePaint.setStrokeWidth(dp(1f));
        for (Highlight h : mIndicesToHighlight) {
            if (h == null || getEntryForHighlight(h) == null) continue;
            float px = getMarkerPosition(h)[0];
            // In this stub every highlight becomes one vertical line across the plot, for bar
            // charts as well as line charts. MPAndroidChart instead tints the selected bar in bar
            // charts and draws both a vertical and a horizontal indicator in line charts.
            canvas.drawLine(px, mContentRect.top, px, mContentRect.bottom, mLinePaint);
        }
    }

    /** Draws line sets; setIndexOffset is the index of the first one among the chart's data sets. */
    protected void drawLineSets(Canvas canvas, List<ILineDataSet> sets, int setIndexOffset) {
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            YAxis.AxisDependency dep = set.getAxisDependency();
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                xs[i] = xToPixel(e.getX());
                ys[i] = yToPixel(e.getY(), dep);
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < n; i++) {
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Catmull-Rom spline through the points, as cubic segments
                    int p0 = Math.max(i - 2, 0);
                    int p3 = Math.min(i + 1, n - 1);
                    // The curve intensity is fixed at 0.2, MPAndroidChart's default, and is not
                    // taken from the set.
                    float k = 0.2f;
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[p0]) * k, ys[i - 1] + (ys[i] - ys[p0]) * k,
                            xs[i] - (xs[p3] - xs[i - 1]) * k, ys[i] - (ys[p3] - ys[i - 1]) * k,
                            xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                // The fill always reaches down to the bottom of the plot in this stub, whereas
                // MPAndroidChart's default fill formatter stops at the zero line for a set that
                // has both positive and negative values.
                fill.lineTo(xs[n - 1], mContentRect.bottom);
                fill.lineTo(xs[0], mContentRect.bottom);
                fill.close();
                Drawable d = set.getFillDrawable();
                if (d != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    d.setBounds((int) mContentRect.left, (int) mContentRect.top,
                            (int) mContentRect.right, (int) mContentRect.bottom);
                    d.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getFillColor());
                    // The fill alpha is fixed at 85, MPAndroidChart's default, rather than being
                    // read from the set.
                    mRenderPaint.setAlpha(85);
                    canvas.drawPath(fill, mRenderPaint);
                    mRenderPaint.setAlpha(255);
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mLinePaint);
            if (set.isDrawCirclesEnabled()) {
                float r = dp(set.getCircleRadius());
                for (int i = 0; i < n; i++) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(xs[i], ys[i], r, mRenderPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mRenderPaint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], r / 2f, mRenderPaint);
                    }
                }
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < n; i++) {
                    Entry e = set.getEntryForIndex(i);
                    canvas.drawText(formatValue(set, e, e.getY(), setIndexOffset + s), xs[i], ys[i] - dp(5f), mTextPaint);
                }
            }
        }
    }

    /** Draws the bars of all sets; each bar is barWidth wide around its entry's x and grows from 0. */
    protected void drawBarSets(Canvas canvas, BarData data, int setIndexOffset, boolean drawShadow) {
        float half = data.getBarWidth() / 2f;
        List<IBarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            YAxis.AxisDependency dep = set.getAxisDependency();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = xToPixel(e.getX() - half);
                float right = xToPixel(e.getX() + half);
                if (drawShadow) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContentRect.top, right, mContentRect.bottom, mRenderPaint);
                }
                float top = yToPixel(Math.max(e.getY(), 0f), dep);
                float bottom = yToPixel(Math.min(e.getY(), 0f), dep);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, bottom, mRenderPaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatValue(set, e, e.getY(), setIndexOffset + s), (left + right) / 2f,
                            top - dp(3f), mTextPaint);
                }
            }
        }
    }

    // ---- selection ----

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty() || !mContentRect.contains(x, y)) return null;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(xToPixel(e.getX()) - x);
                float dy = Math.abs(yToPixel(e.getY(), set.getAxisDependency()) - y);
                if (dx < bestDx - 0.5f || (dx <= bestDx + 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s, i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        Entry e = set.getEntryForIndex(h.getEntryIndex());
        return new float[]{xToPixel(e.getX()), yToPixel(e.getY(), set.getAxisDependency())};
    }
}
