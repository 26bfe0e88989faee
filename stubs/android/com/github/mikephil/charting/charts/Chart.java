// Stand-in for MPAndroidChart's Chart (not served by any registry): the base of the chart views. It keeps the
// data, description, legend, marker and selection set on it, draws the legend and the marker, and turns a tap
// into a selection for the listener. It computes nothing from the data beyond what drawing needs.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply drawChart, getHighlightByTouchPoint and getMarkerPosition, and the base draws
 * the chart, then the legend, then a marker for each selected entry that still resolves to an
 * entry. A tap counts only when the finger lifts within the touch slop of where it went down;
 * tapping the entry that is already selected, or empty space, clears the selection. getLegendSize
 * measures the legend for both drawLegend and getLegendOffsets, which keeps the placement and the
 * reserved room in step.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected IMarker mMarker;
    protected String mNoDataText = "No chart data available.";
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    /** Extra room around the chart, in dp. */
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final IValueFormatter mDefaultValueFormatter = new DefaultValueFormatter();

    private float mTouchDownX, mTouchDownY;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mTextPaint.setColor(Color.BLACK);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ---- data ----

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the selection. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Call after the data changed: the chart re-reads its ranges. */
    public void notifyDataSetChanged() {
        // In this stub the ranges are not recalculated and the view only redraws, unlike
        // MPAndroidChart, whose chart types recompute their axis ranges and offsets here.
        invalidate();
    }

    public float getYMax() {
        // With no data this stub returns 0, while MPAndroidChart calls straight into the data and
        // fails on a null data object.
        return mData == null ? 0f : mData.getYMax();
    }

    public float getYMin() {
        return mData == null ? 0f : mData.getYMin();
    }

    // ---- settings ----

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** The stand-in draws at once: animations only redraw. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    // ---- selection ----

    /** Selects these entries (null clears the selection); the listener is not told. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** Selects one entry (null clears) and tells the listener when asked to. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null ? null : getEntryForHighlight(h);
        if (e == null) {
            h = null;
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{h};
        }
        if (callListener && mSelectionListener != null) {
            if (h == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    public Entry getEntryForHighlight(Highlight h) {
        if (mData == null) return null;
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null || h.getEntryIndex() < 0 || h.getEntryIndex() >= set.getEntryCount()) return null;
        return set.getEntryForIndex(h.getEntryIndex());
    }

    /** The entry nearest to a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where the marker of a selected entry points, in pixels. */
    protected abstract float[] getMarkerPosition(Highlight h);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mTouchDownX) <= slop && Math.abs(event.getY() - mTouchDownY) <= slop) {
                    if (mHighLightPerTapEnabled) {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        Highlight last = mIndicesToHighlight != null && mIndicesToHighlight.length > 0
                                ? mIndicesToHighlight[0] : null;
                        if (h == null || h.equalTo(last)) {
                            highlightValue(null, true);
                        } else {
                            highlightValue(h, true);
                        }
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- layout and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // a chart has no child views
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        // The description is stored but never drawn here, unlike MPAndroidChart, which draws an
        // enabled description's text near the bottom-right corner.
        drawChart(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    /** Draws axes and data. */
    protected abstract void drawChart(Canvas canvas);

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) continue;
            Entry e = getEntryForHighlight(h);
            if (e == null) continue;
            float[] pos = getMarkerPosition(h);
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected String formatValue(IDataSet<? extends Entry> set, Entry e, float value, int setIndex) {
        IValueFormatter f = set.getValueFormatter() != null ? set.getValueFormatter() : mDefaultValueFormatter;
        return f.getFormattedValue(value, e, setIndex);
    }

    // ---- legend ----

    /** One legend line: a form in a colour and a label. */
    protected static class LegendItem {
        final String label;
        final int color;
        final Legend.LegendForm form;
        final float formSize;
        final float formLineWidth;
        final DashPathEffect formLineDash;

        LegendItem(String label, int color, Legend.LegendForm form, float formSize, float formLineWidth,
                   DashPathEffect formLineDash) {
            this.label = label;
            this.color = color;
            this.form = form;
            this.formSize = formSize;
            this.formLineWidth = formLineWidth;
            this.formLineDash = formLineDash;
        }
    }

    /** One item per labelled data set. */
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        if (mData == null) return items;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null) continue;
            float size = mLegend.getFormSize();
            float lineWidth = 3f;
            DashPathEffect dash = null;
            if (set instanceof ILineDataSet) {
                ILineDataSet ls = (ILineDataSet) set;
                if (!Float.isNaN(ls.getFormSize())) size = ls.getFormSize();
                if (!Float.isNaN(ls.getFormLineWidth())) lineWidth = ls.getFormLineWidth();
                dash = ls.getFormLineDashEffect();
            }
            items.add(new LegendItem(set.getLabel(), set.getColor(), mLegend.getForm(), size, lineWidth, dash));
        }
        return items;
    }

    private float itemWidth(LegendItem item) {
        float w = mTextPaint.measureText(item.label);
        if (item.form != Legend.LegendForm.NONE) {
            w += dp(item.formSize) + dp(3f);
        }
        return w;
    }

    /** Width and height of the legend in pixels (0, 0 when it is off or empty). */
    protected float[] getLegendSize() {
        if (!mLegend.isEnabled()) return new float[]{0f, 0f};
        List<LegendItem> items = getLegendItems();
        if (items.isEmpty()) return new float[]{0f, 0f};
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        float lineHeight = Math.max(mTextPaint.getFontSpacing(), dp(mLegend.getFormSize()));
        float w = 0f;
        float h = 0f;
        if (mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
            for (int i = 0; i < items.size(); i++) {
                w += itemWidth(items.get(i));
                if (i > 0) w += dp(mLegend.getXEntrySpace());
            }
            h = lineHeight;
        } else {
            for (int i = 0; i < items.size(); i++) {
                w = Math.max(w, itemWidth(items.get(i)));
                h += lineHeight;
                if (i > 0) h += dp(mLegend.getYEntrySpace());
            }
        }
        return new float[]{w, h};
    }

    protected void drawLegend(Canvas canvas) {
        float[] size = getLegendSize();
        if (size[0] <= 0f) return;
        List<LegendItem> items = getLegendItems();
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = Math.max(mTextPaint.getFontSpacing(), dp(mLegend.getFormSize()));

        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - dp(mLegend.getXOffset()) - size[0]
                : dp(mLegend.getXOffset());
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = dp(mLegend.getYOffset());
                break;
            case CENTER:
                y = (getHeight() - size[1]) / 2f;
                break;
            default:
                y = getHeight() - dp(mLegend.getYOffset()) - size[1];
                break;
        }
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float cx = x;
        float cy = y;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (LegendItem item : items) {
            float mid = cy + lineHeight / 2f;
            float fx = cx;
            if (item.form != Legend.LegendForm.NONE) {
                float fs = dp(item.formSize);
                mRenderPaint.setColor(item.color);
                // Only SQUARE and LINE get a shape in this stub; other forms such as CIRCLE still
                // take up space but draw nothing, whereas MPAndroidChart's legend also draws
                // circles.
                if (item.form == Legend.LegendForm.SQUARE) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(fx, mid - fs / 2f, fx + fs, mid + fs / 2f, mRenderPaint);
                } else if (item.form == Legend.LegendForm.LINE) {
                    mLinePaint.setColor(item.color);
                    mLinePaint.setStrokeWidth(dp(item.formLineWidth));
                    mLinePaint.setPathEffect(item.formLineDash);
                    canvas.drawLine(fx, mid, fx + fs, mid, mLinePaint);
                    mLinePaint.setPathEffect(null);
                }
                fx += fs + dp(3f);
            }
            canvas.drawText(item.label, fx, mid - (fm.ascent + fm.descent) / 2f, mTextPaint);
            if (horizontal) {
                cx += itemWidth(item) + dp(mLegend.getXEntrySpace());
            } else {
                cy += lineHeight + dp(mLegend.getYEntrySpace());
            }
        }
    }

    /** Room the legend takes at the chart's edges when drawn outside: left, top, right, bottom (px). */
    protected RectF getLegendOffsets() {
        RectF r = new RectF();
        float[] size = getLegendSize();
        if (size[0] <= 0f || mLegend.isDrawInsideEnabled()) return r;
        if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER
                || mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float w = size[0] + dp(mLegend.getXOffset()) * 2f;
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                r.right = w;
            } else {
                r.left = w;
            }
        } else {
            float h = size[1] + dp(mLegend.getYOffset()) * 2f;
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                r.top = h;
            } else {
                r.bottom = h;
            }
        }
        return r;
    }
}
