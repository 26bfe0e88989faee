/*
 * Shows a chart marker popup with the highlighted entry's x value and three floats from the
 * entry's data list, centred above the touched point. refreshContent fills the four text views
 * before the superclass re-lays out the marker, and getOffset then positions it. Unlike the
 * two-value marker, the value lines change only when the data is a non-null list of exactly three
 * items. Otherwise they keep whatever the previous highlight wrote, while the time line still
 * updates.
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

import java.util.List;

public class MyMarkerView2_monitorsite extends MarkerView {

    /**
     * tvContent3 carries the third value, which the two-value marker does not have.
     */
    private TextView tvTime, tvContent1, tvContent2, tvContent3;


    public MyMarkerView2_monitorsite(Context context, int layoutResource) {
        super(context, layoutResource);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent1 = (TextView) findViewById(R.id.tv_content1);
        tvContent2 = (TextView) findViewById(R.id.tv_content2);
        tvContent3 = (TextView) findViewById(R.id.tv_content3);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvTime.setText("时间："+ce.getX());
            List<Float> data = (List<Float>) ce.getData();
            // A null list, or a list of any size other than 3, leaves all three value views
            // untouched; a four-item list does not show its first three.
            if (data==null||data.size()!=3){

            }else {
                tvContent1.setText("值1："+String.valueOf(data.get(0)));
                tvContent2.setText("值2: "+String.valueOf(data.get(1)));
                tvContent3.setText("值3: "+String.valueOf(data.get(2)));
            }


        } else {

            tvTime.setText("时间："+e.getX());
            List<Float> data = (List<Float>) e.getData();
            // Same size check as the candle branch. An entry without data shows only the new time
            // next to the older values.
            if (data==null||data.size()!=3){

            }else {
                tvContent1.setText("值1："+String.valueOf(data.get(0)));
                tvContent2.setText("值2："+String.valueOf(data.get(1)));
                tvContent3.setText("值3："+String.valueOf(data.get(2)));
            }


        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Bottom centre on the touched point, e.g. a 240×120 marker is offset by (-120, -120).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
