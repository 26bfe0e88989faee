/*
 * Chart marker that leaves the popup text to a caller-supplied OnCombineChooseListener. For a
 * non-candle entry it passes the highlighted x value and all five text views to listener.click,
 * which decides what each view shows. The marker keeps no series data of its own, so the listener
 * given to the constructor must be non-null before such an entry is highlighted. Candle entries
 * leave the views as they were.
 */
package com.galvara.sgj18.module_IECM.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.impl.OnCombineChooseListener;

public class MyMarkerViewForCombine extends MarkerView {

    private TextView tvTime, tvContent1, tvContent2, tvContent3, tvContent4;
    private OnCombineChooseListener listener;
    public MyMarkerViewForCombine(Context context, int layoutResource,OnCombineChooseListener listener) {
        super(context, layoutResource);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent1 = (TextView) findViewById(R.id.tv_content1);
        tvContent2 = (TextView) findViewById(R.id.tv_content2);
        tvContent3 = (TextView) findViewById(R.id.tv_content3);
        tvContent4=(TextView)findViewById(R.id.tv_content4);
        this.listener = listener;

    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;

        } else {
            float time = e.getX();
            // Only the raw x value is handed over, so the listener has to map it back to a time
            // and the matching values of each combined series.
            listener.click(time, tvTime, tvContent1, tvContent2, tvContent3, tvContent4);

        }

        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // Offset so the marker's bottom centre sits on the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
