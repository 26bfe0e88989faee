/*
 * Chart marker that shows the selected point's Y value, centred above the point.
 */
package com.galvara.sgj18.module_IECM.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galvara.sgj18.R;

/**
 * 显示选中点的数值。
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // String.valueOf of a float, so 12.5f shows as "12.5" and 3f shows as "3.0".
        tvContent.setText(String.valueOf(e.getY()));
        super.refreshContent(e, highlight);
    }

    /**
     * For a marker 200 wide and 80 high this returns (-100, -80), which moves its top-left corner
     * from the point so the marker sits centred above it.
     */
    @Override
    public MPPointF getOffset() {
        // 水平居中，显示在点的上方
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
