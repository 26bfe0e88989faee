/*
 * Chart marker that shows up to seven text lines for a highlighted point. An OnSixLineListener
 * fills the lines from the point's x value, and the marker is drawn centered above the point.
 */
package com.galvara.sgj18.module_IECM.custom;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.impl.OnSixLineListener;

public class MyMarkerViewForSixLine extends MarkerView {

    /**
     * These lookups run after the MarkerView constructor has inflated layoutResource, so that
     * layout must contain all seven ids.
     */
    private TextView tvTime = (TextView) findViewById(R.id.tv_time);
    private TextView tvContent1 = (TextView) findViewById(R.id.tv_content1);
    private TextView tvContent2 = (TextView) findViewById(R.id.tv_content2);
    private TextView tvContent3 = (TextView) findViewById(R.id.tv_content3);
    private TextView tv4 = (TextView) findViewById(R.id.tv_content4);
    private TextView tv5 = (TextView) findViewById(R.id.tv_content5);
    private TextView tv6 = (TextView) findViewById(R.id.tv_content6);

    private OnSixLineListener listener;

    /**
     * listener must not be null, since refreshContent calls it on every highlight.
     */
    public MyMarkerViewForSixLine(Context context, int layoutResource,OnSixLineListener listener) {
        super(context, layoutResource);
        this.listener=listener;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            // Candle and plain entries both hand over only the x value.
            listener.click(ce.getX(),tvTime,tvContent1,tvContent2,tvContent3,tv4,tv5,tv6);
        } else {
            listener.click(e.getX(),tvTime,tvContent1,tvContent2,tvContent3,tv4,tv5,tv6);
        }


        // Runs after the listener has filled the views, so the marker is measured with its new
        // text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A 200x80 marker gets the offset (-100, -80), which centers it horizontally with its
        // bottom edge at the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
