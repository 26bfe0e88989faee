/*
 * Chart marker showing a time and three values for a highlighted point. An OnThreeLineListener
 * fills its four text views from the point's x value, and the marker is drawn centered above the
 * point.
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
import com.galvara.sgj18.module_IECM.impl.OnThreeLineListener;

public class MyMarkerViewForThreeLine extends MarkerView {



    /**
     * Field initializers run once the MarkerView constructor has inflated the given layout, so
     * that layout must contain these four ids.
     */
    private TextView tvTime = (TextView) findViewById(R.id.tv_time);
    private TextView tvContent1 = (TextView) findViewById(R.id.tv_content1);
    private TextView tvContent2 = (TextView) findViewById(R.id.tv_content2);
    private TextView tvContent3 = (TextView) findViewById(R.id.tv_content3);

    private OnThreeLineListener listener;

    /**
     * The listener is called on every refresh without a null check, so it must be supplied.
     */
    public MyMarkerViewForThreeLine(Context context, int layoutResource, OnThreeLineListener listener) {
        super(context, layoutResource);
        this.listener=listener;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            listener.click(ce.getX(),tvTime,tvContent1,tvContent2,tvContent3);
        } else {
            listener.click(e.getX(),tvTime,tvContent1,tvContent2,tvContent3);

        }
        // Runs after the listener so the marker is measured with the filled-in text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A 160x60 marker gets the offset (-80, -60), horizontally centered on the point with its
        // bottom edge at the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
