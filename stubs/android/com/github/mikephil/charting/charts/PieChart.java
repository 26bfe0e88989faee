// Stand-in for MPAndroidChart's PieChart (not served by any registry): keeps the pie data and settings; draws
// the slices in proportion to their values, the hole, the centre text, labels and values plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    /** Hole and translucent ring radii in percent of the pie radius. */
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;

    private final RectF mCircleBox = new RectF();
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // Stored but never read: this stub has no drag-to-rotate, while the library's pie turns
        // under the finger when this is on.
        mRotationEnabled = enabled;
    }

    /** Values are shown as percent of the sum. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    // ---- geometry ----

    private boolean hasOutsideLabels(IPieDataSet set) {
        return set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    private void calculateCircleBox() {
        RectF legend = getLegendOffsets();
        float left = dp(mExtraLeftOffset) + legend.left;
        float top = dp(mExtraTopOffset) + legend.top;
        float right = getWidth() - dp(mExtraRightOffset) - legend.right;
        float bottom = getHeight() - dp(mExtraBottomOffset) - legend.bottom;
        IPieDataSet set = mData.getDataSet();
        float shift = set == null ? 0f : dp(set.getSelectionShift());
        float radius = Math.max(1f, Math.min(right - left, bottom - top) / 2f - shift);
        if (set != null && hasOutsideLabels(set)) {
            radius *= 0.72f;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    /** Start angle and sweep of every slice, in degrees. */
    private float[][] sliceAngles() {
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        int n = set == null ? 0 : set.getEntryCount();
        float[][] out = new float[n][2];
        float angle = mRotationAngle;
        for (int i = 0; i < n; i++) {
            float sweep = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / Math.abs(sum) * 360f;
            out[i][0] = angle;
            out[i][1] = sweep;
            angle += sweep;
        }
        return out;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getEntryIndex() == index) return true;
        }
        return false;
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        if (set == null) return;
        calculateCircleBox();
        float[][] angles = sliceAngles();
        float cx = mCircleBox.centerX();
        float cy = mCircleBox.centerY();
        float radius = mCircleBox.width() / 2f;

        for (int i = 0; i < angles.length; i++) {
            if (angles[i][1] <= 0f) continue;
            RectF box = new RectF(mCircleBox);
            if (isHighlighted(i)) {
                double mid = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
                float shift = dp(set.getSelectionShift());
                box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawArc(box, angles[i][0], angles[i][1], true, mRenderPaint);
            // Slice space is imitated by a line in the hole colour (white without a hole) along
            // each slice's start edge; the library instead cuts a real gap between the slices.
            if (set.getSliceSpace() > 0f && angles.length > 1) {
                mLinePaint.setColor(mDrawHole ? mHoleColor : Color.WHITE);
                mLinePaint.setStrokeWidth(dp(set.getSliceSpace()));
                double a = Math.toRadians(angles[i][0]);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius, mLinePaint);
            }
        }

        if (mDrawHole) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(mTransparentCircleColor);
            mRenderPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mRenderPaint);
            mRenderPaint.setAlpha(255);
            mRenderPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mRenderPaint);
        }

        drawLabels(canvas, set, angles, cx, cy, radius);

        if (mDrawCenterText && mCenterText.length() > 0) {
            float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : radius;
            int width = Math.max(1, (int) (holeRadius * 2f * 0.8f));
            // Text size and colour are fixed at the library's defaults, 12dp and black; the
            // library's setCenterTextSize and setCenterTextColor, absent here, can change them.
            mCenterTextPaint.setTextSize(dp(12f));
            mCenterTextPaint.setColor(Color.BLACK);
            StaticLayout layout = StaticLayout.Builder
                    .obtain(mCenterText, 0, mCenterText.length(), mCenterTextPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
            int save = canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private void drawLabels(Canvas canvas, IPieDataSet set, float[][] angles, float cx, float cy, float radius) {
        float sum = mData.getYValueSum();
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float insideRadius = mDrawHole ? (radius + holeRadius) / 2f : radius * 0.65f;
        Paint.FontMetrics fm;
        for (int i = 0; i < angles.length; i++) {
            if (angles[i][1] <= 0f) continue;
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String label = e.getLabel();
            String value = null;
            if (set.isDrawValuesEnabled()) {
                float v = mUsePercentValues && sum != 0f ? e.getY() / sum * 100f : e.getY();
                value = formatValue(set, e, v, 0);
            }
            List<String> inside = new ArrayList<>();
            List<String> outside = new ArrayList<>();
            if (label != null && label.length() > 0) {
                (set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? outside : inside).add(label);
            }
            if (value != null) {
                (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? outside : inside).add(value);
            }
            if (!inside.isEmpty()) {
                mTextPaint.setTextSize(dp(mEntryLabelTextSize));
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                fm = mTextPaint.getFontMetrics();
                float lh = fm.descent - fm.ascent;
                float y = cy + sin * insideRadius - lh * (inside.size() - 1) / 2f - (fm.ascent + fm.descent) / 2f;
                for (String s : inside) {
                    canvas.drawText(s, cx + cos * insideRadius, y, mTextPaint);
                    y += lh;
                }
            }
            if (!outside.isEmpty()) {
                float r1 = radius * 1.02f;
                float r2 = radius * 1.18f;
                float x2 = cx + cos * r2;
                float y2 = cy + sin * r2;
                float x3 = x2 + (cos >= 0 ? dp(10f) : -dp(10f));
                mLinePaint.setColor(set.getValueLineColor());
                mLinePaint.setStrokeWidth(dp(1f));
                canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, mLinePaint);
                canvas.drawLine(x2, y2, x3, y2, mLinePaint);
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float tx = x3 + (cos >= 0 ? dp(2f) : -dp(2f));
                canvas.drawText(join(outside), tx, y2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            }
        }
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(p);
        }
        return sb.toString();
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return items;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null) continue;
            items.add(new LegendItem(label, set.getColor(i), mLegend.getForm(), mLegend.getFormSize(), 3f, null));
        }
        return items;
    }

    // ---- selection ----

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty()) return null;
        calculateCircleBox();
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > mCircleBox.width() / 2f) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float[][] angles = sliceAngles();
        for (int i = 0; i < angles.length; i++) {
            float rel = ((angle - angles[i][0]) % 360f + 360f) % 360f;
            if (rel < angles[i][1]) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0, i);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        calculateCircleBox();
        float[][] angles = sliceAngles();
        int i = h.getEntryIndex();
        // The marker sits on the outer rim at the slice's middle angle; the library pulls it
        // inward, to the middle of the ring when a hole is drawn.
        double mid = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
        float r = mCircleBox.width() / 2f;
        return new float[]{mCircleBox.centerX() + (float) Math.cos(mid) * r,
                mCircleBox.centerY() + (float) Math.sin(mid) * r};
    }
}
